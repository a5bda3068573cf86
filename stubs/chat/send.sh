#!/usr/bin/env bash
# Stand-in for the streamer platform's chat events (stubs/chat): sends one event into a stream's room on the chat
# stand-in start.sh started (its settings from chat.properties) with ChatSender, built here on first use.
# Usage: stubs/chat/send.sh STREAM_ID EVENT ARGS...   (XMPP_PORT=N when start.sh was given a port other than 5222)
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
props=${TMPDIR:-/tmp}/streamer-chat-${XMPP_PORT:-5222}/chat.properties
[ -f "$props" ] || { echo "No chat stand-in settings at $props: run stubs/chat/start.sh first" >&2; exit 1; }
if [ ! -d "$here/target/classes" ] || [ ! -f "$here/target/cp.txt" ]; then
  mvn -B -q -ntp -f "$here/pom.xml" compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt >&2
fi
mapfile -t settings < <(sed -n 's/^\(xmpp\.[A-Za-z]*\)=\(.*\)$/-D\1=\2/p' "$props")
exec java "${settings[@]}" -cp "$here/target/classes:$(cat "$here/target/cp.txt")" vn.alosong.streamer.chat.ChatSender "$@"
