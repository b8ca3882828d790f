#!/usr/bin/env python3
"""Local stand-in for the web services the app calls (stubs/, see README.md "Stubs").

One process serves every outside host the app names, on this machine: HTTP on port 80 and HTTPS on
port 443 of --addr, picking the service by the request's Host header. Each service lives in a module
of this folder that defines ROUTES = {"host.name": handler}; handler(req) gets the request
(req.path, req.query, req.headers, req.body()) and returns (status, content_type, body) or answers
itself through req and returns None.

At start it writes, under --dir, a certificate for all those hosts, trust.p12 (a trust store
holding it) and hosts (every host -> --addr). The app's hosts stay as written: the JVM that runs the
app under Robolectric is pointed at this machine by -Djdk.net.hosts.file and -Djavax.net.ssl.trustStore
(pom.xml's surefire argLine), so no request leaves the machine.
"""
import argparse, importlib, os, pathlib, ssl, subprocess, sys, threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qs

HERE = pathlib.Path(__file__).resolve().parent
sys.path.insert(0, str(HERE))
MODULES = [p.stem for p in sorted(HERE.glob("*.py")) if p.stem not in ("server", "catalog")]
ROUTES = {}
for name in MODULES:
    ROUTES.update(getattr(importlib.import_module(name), "ROUTES", {}))


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def body(self):
        n = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(n) if n else b""

    def reply(self, status, content_type, body, headers=None):
        if isinstance(body, str):
            body = body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        for k, v in (headers or {}).items():
            self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def route(self):
        host = (self.headers.get("Host") or "").split(":")[0].lower()
        parts = urlsplit(self.path)
        self.query = {k: v[0] for k, v in parse_qs(parts.query, keep_blank_values=True).items()}
        self.route_path = parts.path
        handler = ROUTES.get(host)
        if handler is None:
            return self.reply(404, "text/plain", f"no stub for host {host}")
        try:
            result = handler(self)
        except Exception as e:  # a stub fault shows as a server error, as a real one would
            return self.reply(500, "text/plain", f"stub error: {e!r}")
        if result is not None:
            self.reply(*result)

    do_GET = do_POST = do_HEAD = do_PUT = do_DELETE = route

    def log_message(self, fmt, *args):
        sys.stderr.write("stub %s %s\n" % (self.headers.get("Host"), fmt % args))


def make_certificate(directory, hosts):
    directory.mkdir(parents=True, exist_ok=True)
    key, crt, trust = directory / "stub.key", directory / "stub.crt", directory / "trust.p12"
    san = ",".join(f"DNS:{h}" for h in sorted(hosts)) or "DNS:localhost"
    subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "30",
                    "-subj", "/CN=ttmp3-stubs", "-addext", f"subjectAltName={san}",
                    "-addext", "basicConstraints=critical,CA:TRUE",
                    "-keyout", str(key), "-out", str(crt)], check=True, capture_output=True)
    if trust.exists():
        trust.unlink()
    subprocess.run(["keytool", "-importcert", "-noprompt", "-alias", "stubs", "-file", str(crt),
                    "-keystore", str(trust), "-storetype", "PKCS12", "-storepass", "changeit"],
                   check=True, capture_output=True)
    return key, crt


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--addr", default="127.0.0.1")
    ap.add_argument("--dir", default=str(HERE / "run"))
    args = ap.parse_args()
    directory = pathlib.Path(args.dir)
    key, crt = make_certificate(directory, ROUTES)
    (directory / "hosts").write_text("".join(f"{args.addr} {h}\n" for h in sorted(ROUTES)) +
                                     f"{args.addr} localhost\n")
    plain = ThreadingHTTPServer((args.addr, 80), Handler)
    secure = ThreadingHTTPServer((args.addr, 443), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(str(crt), str(key))
    secure.socket = context.wrap_socket(secure.socket, server_side=True)
    for server in (plain, secure):
        server.daemon_threads = True
        threading.Thread(target=server.serve_forever, daemon=True).start()
    (directory / "ready").write_text(str(os.getpid()))
    print(f"stubs: {len(ROUTES)} hosts on {args.addr}:80 and :443", flush=True)
    threading.Event().wait()


if __name__ == "__main__":
    main()
