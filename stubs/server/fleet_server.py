#!/usr/bin/env python3
"""Stand-in for the fleet server (the real one commands vehicles' devices and is not rebuilt).

Answers every path of app.network.MobileServiceApi on 127.0.0.1 only:
  - a path with a file data/<path>.json answers that file's JSON envelope;
  - sendCommand answers a plain "ok" (the vehicle screens send their commands to
    http://<server address>:2131/sendCommand; --command-port 2131 answers there too);
  - any other path (reads without data, and every write) answers an empty success envelope.
Start:  python3 stubs/server/fleet_server.py --port 8080 [--command-port 2131]
then set the app's base URL (PreferencesManager.setBaseUrl) to http://127.0.0.1:8080/.
Standard library only.
"""
import argparse
import json
import os
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse

DATA_DIR = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
EMPTY_SUCCESS = {"result_code": "1", "message": "Success", "data": None}


class FleetHandler(BaseHTTPRequestHandler):
    def _answer(self):
        length = int(self.headers.get("Content-Length") or 0)
        if length:
            self.rfile.read(length)
        name = urlparse(self.path).path.strip("/").split("/")[-1]
        if name == "sendCommand":
            self._send(b"ok", "text/plain")
            return
        path = os.path.join(DATA_DIR, name + ".json")
        if name and os.path.isfile(path):
            with open(path, "rb") as f:
                body = json.load(f)
            body.pop("_about", None)
        else:
            body = EMPTY_SUCCESS
        self._send(json.dumps(body).encode("utf-8"), "application/json")

    def _send(self, payload, content_type):
        self.send_response(200)
        self.send_header("Content-Type", content_type + "; charset=utf-8")
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    do_GET = _answer
    do_POST = _answer


def main():
    parser = argparse.ArgumentParser(description="Stand-in fleet server (127.0.0.1 only)")
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--command-port", type=int, help="also answer here (the vehicle commands' port, 2131)")
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), FleetHandler)
    print("fleet stand-in on http://127.0.0.1:%d/" % args.port, flush=True)
    if args.command_port:
        commands = ThreadingHTTPServer(("127.0.0.1", args.command_port), FleetHandler)
        threading.Thread(target=commands.serve_forever, daemon=True).start()
        print("vehicle commands on http://127.0.0.1:%d/sendCommand" % args.command_port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
