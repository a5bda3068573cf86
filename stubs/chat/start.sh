#!/usr/bin/env bash
# Stand-in for the streamer platform's chat server (stubs/chat): installs Debian's prosody if missing, makes a
# self-signed certificate for streamer.example, writes the configuration and starts prosody unprivileged on
# 127.0.0.1:PORT, its logins checked against the API stand-in at API_URL. Idempotent: a server already running
# with the same configuration is left as it is. Stop it with stop.sh PORT.
# Usage: stubs/chat/start.sh [PORT (5222)] [API_URL (http://127.0.0.1:8080/)]
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
port=${1:-5222}
api=${2:-http://127.0.0.1:8080/}
[[ $api == */ ]] || api="$api/"
dir=${TMPDIR:-/tmp}/streamer-chat-$port

if ! command -v prosody >/dev/null; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq --no-install-recommends prosody >/dev/null
  # Only the copy started here serves the chat: keep the packaged system service off the port.
  { systemctl disable --now prosody || service prosody stop; } >/dev/null 2>&1 || true
fi
mkdir -p "$dir/data"
[ -s "$dir/platform.password" ] || (umask 077; head -c 18 /dev/urandom | base64 | tr -d '/+=' > "$dir/platform.password")
if [ ! -s "$dir/streamer.example.crt" ]; then
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=streamer.example \
    -addext "subjectAltName=DNS:streamer.example,DNS:rooms.streamer.example,DNS:xmpp.streamer.example" \
    -keyout "$dir/streamer.example.key" -out "$dir/streamer.example.crt" 2>/dev/null
fi
sed -e "s|@DIR@|$dir|g" -e "s|@PORT@|$port|g" -e "s|@API_URL@|$api|g" \
  -e "s|@PLATFORM_PASSWORD@|$(cat "$dir/platform.password")|g" "$here/prosody.cfg.lua" > "$dir/prosody.cfg.lua.new"
cat "$here/mod_auth_streamer.lua" > "$dir/mod_auth_streamer.lua.new"

if [ -f "$dir/run.pid" ] && kill -0 "$(cat "$dir/run.pid")" 2>/dev/null \
    && cmp -s "$dir/prosody.cfg.lua.new" "$dir/prosody.cfg.lua" \
    && cmp -s "$dir/mod_auth_streamer.lua.new" "$dir/mod_auth_streamer.lua"; then
  rm "$dir/prosody.cfg.lua.new" "$dir/mod_auth_streamer.lua.new"
else
  "$here/stop.sh" "$port"
  mv "$dir/prosody.cfg.lua.new" "$dir/prosody.cfg.lua"
  mv "$dir/mod_auth_streamer.lua.new" "$dir/mod_auth_streamer.lua"
  run=()
  if [ "$(id -u)" = 0 ]; then  # prosody refuses root: run it as the package's prosody user
    chown -R prosody:prosody "$dir"
    run=(setpriv --reuid=prosody --regid=prosody --init-groups)
  fi
  nohup "${run[@]}" prosody --config "$dir/prosody.cfg.lua" -F > "$dir/console.log" 2>&1 < /dev/null &
  echo $! > "$dir/run.pid"
  for _ in $(seq 100); do
    (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
    kill -0 "$(cat "$dir/run.pid")" 2>/dev/null || break
    sleep 0.1
  done
  if ! (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; then
    echo "prosody did not start; see $dir/prosody.log and $dir/console.log" >&2
    tail -5 "$dir/prosody.log" "$dir/console.log" >&2 || true
    exit 1
  fi
fi

# What the app and the sender need (send.sh reads this file).
cat > "$dir/chat.properties" <<PROPS
xmpp.host=127.0.0.1
xmpp.port=$port
xmpp.truststore=$dir/streamer.example.crt
xmpp.platformPassword=$(cat "$dir/platform.password")
PROPS
echo "Chat stand-in (prosody) on 127.0.0.1:$port: domain streamer.example, rooms rooms.streamer.example, logins checked at ${api}"
echo "App settings: -Dxmpp.host=127.0.0.1 -Dxmpp.port=$port -Dxmpp.truststore=$dir/streamer.example.crt"
echo "Settings file: $dir/chat.properties"
