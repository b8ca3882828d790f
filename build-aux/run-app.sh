#!/usr/bin/env bash
# Starts the app under Robolectric from its launcher intent, with the stubs server, and saves the
# first screen to target/screenshots/launch.png (README "Run the app").
set -euo pipefail
cd "$(dirname "$0")/.."
started=""
if ! pgrep -f 'stubs/server.py' >/dev/null; then
  rm -f stubs/run/ready
  python3 stubs/server.py > stubs-server.log 2>&1 &
  started=$!
  trap 'kill $started 2>/dev/null || true' EXIT
  for _ in $(seq 1 60); do [ -f stubs/run/ready ] && break; sleep 1; done
fi
mvn -B -q test -Dtest=LaunchTest -Dsurefire.failIfNoSpecifiedTests=false
echo "first screen: $(pwd)/target/screenshots/launch.png"
