#!/usr/bin/env bash
# Stand-in for the streamer platform's chat server (stubs/chat): stops the prosody start.sh started on PORT.
# Usage: stubs/chat/stop.sh [PORT (5222)]
set -euo pipefail
dir=${TMPDIR:-/tmp}/streamer-chat-${1:-5222}
[ -f "$dir/run.pid" ] || exit 0
pid=$(cat "$dir/run.pid")
if kill "$pid" 2>/dev/null; then
  for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
fi
rm -f "$dir/run.pid"
