#!/usr/bin/env bash
# Starts the stand-in fleet server on 127.0.0.1, then the app under Robolectric from its launcher:
# server address -> login as the stand-in user -> main screen -> each drawer entry; prints every
# screen it reaches. Usage: bash run-app.sh [port]
set -euo pipefail
cd "$(dirname "$0")"
PORT=${1:-8080}
python3 stubs/server/fleet_server.py --port "$PORT" --command-port 2131 & SERVER=$!
trap 'kill $SERVER' EXIT
sleep 1
mvn -B -q test -Dtest=AppTour -Dsurefire.failIfNoSpecifiedTests=false -Dtour.url="http://127.0.0.1:$PORT/"
