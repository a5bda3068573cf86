#!/usr/bin/env bash
# Installs what the build and tests need and is missing (Debian's aapt, the Android framework resources,
# and prosody for the chat stand-in that the chat tests start), then builds every module and runs all tests.
set -euo pipefail
cd "$(dirname "$0")"
need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v prosody >/dev/null || need+=(prosody)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq && apt-get install -y -qq "${need[@]}"
fi
mvn -B -ntp install "$@"
