#!/usr/bin/env bash
# Starts the program: builds it, starts the API and chat stand-ins from stubs/, then launches the app under
# Robolectric from its launcher activity and reports where it landed (activity and a PNG of its window).
# Usage: ./start.sh [username:password]   (with credentials, it logs in on the login screen as a user would)
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B -ntp install -DskipTests
log=$(mktemp)
java -cp "stubs/api/target/classes:$(ls ~/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar)" \
  vn.alosong.streamer.api.ApiServer 0 > "$log" 2>&1 &
api=$!
trap 'kill $api 2>/dev/null' EXIT
for _ in $(seq 50); do grep -q 'http://' "$log" && break; sleep 0.2; done
url=$(grep -o 'http://[^ ]*' "$log" | head -n 1)
echo "API stand-in: $url"
chat=$(stubs/chat/start.sh "${XMPP_PORT:-5222}" "$url" | grep '^App settings:' | sed 's/^App settings: //')
echo "Chat stand-in: $chat"
# shellcheck disable=SC2086
if mvn -B -ntp -o -pl app -Prun test -Dstreamer.api.url="$url" -Dstart.login="${1:-}" $chat > "$log.run" 2>&1; then
  grep -E '^(Landed on|Window):' "$log.run"
else
  tail -n 40 "$log.run"; exit 1
fi
