"""Stand-in for the app's cloud backup server (stubs/, see README.md "Stubs"), host cloud-sync.example
(BuildConfig.CLOUD_API_BASE_URL).

POST /api/v1/auth/google {idToken, deviceId, premiumCode}: reads the account (sub, email, name) from the
ID token's payload (the app's Google sign-in stand-in makes an unsigned one; a real server would check
Google's signature) and opens a session. GET /api/v1/backup and PUT /api/v1/backup {deviceId,
premiumCode, backup} need "Authorization: Bearer <session>" and answer 401 without it. Snapshots are
stored per account under stubs/run/cloud/<sub>.json, stamped with the server's updatedAt. Every answer
reports the account as not VIP: this stand-in grants no VIP and issues no keys.
"""
import base64, json, pathlib, re, secrets, threading, time

STORE = pathlib.Path(__file__).resolve().parent / "run" / "cloud"
SESSIONS = STORE / "sessions.json"
LOCK = threading.Lock()
NOT_VIP = {"isVip": False, "expiresAt": 0, "daysRemaining": 0}


def _json(status, obj):
    return status, "application/json", json.dumps(obj)


def _sessions():
    return json.loads(SESSIONS.read_text()) if SESSIONS.exists() else {}


def _account(req):
    auth = req.headers.get("Authorization") or ""
    token = auth[7:].strip() if auth.startswith("Bearer ") else ""
    return _sessions().get(token) if token else None


def _backup_file(user):
    return STORE / (re.sub(r"[^A-Za-z0-9_-]", "_", user["sub"]) + ".json")


def _load_backup(user):
    f = _backup_file(user)
    return json.loads(f.read_text()) if f.exists() else None


def _claims(id_token):
    try:
        payload = id_token.split(".")[1]
        return json.loads(base64.urlsafe_b64decode(payload + "=" * (-len(payload) % 4)))
    except (IndexError, ValueError):
        return {}


def handle(req):
    path = req.route_path
    if path == "/api/v1/auth/google" and req.command == "POST":
        body = json.loads(req.body() or b"{}")
        claims = _claims(body.get("idToken") or "")
        if not claims.get("sub") or not claims.get("email"):
            return _json(401, {"error": "invalid Google ID token"})
        user = {"sub": str(claims["sub"]), "email": claims["email"], "name": claims.get("name") or claims["email"],
                "picture": claims.get("picture") or ""}
        session = secrets.token_hex(24)
        with LOCK:
            STORE.mkdir(parents=True, exist_ok=True)
            sessions = _sessions()
            sessions[session] = user
            SESSIONS.write_text(json.dumps(sessions))
            backup = _load_backup(user)
        return _json(200, {"session": session, "user": user, "vip": NOT_VIP,
                           "hasBackup": backup is not None, "backup": backup})
    if path == "/api/v1/backup" and req.command in ("GET", "PUT"):
        user = _account(req)
        if user is None:
            return _json(401, {"error": "unauthorized"})
        with LOCK:
            if req.command == "GET":
                backup = _load_backup(user)
                return _json(200, {"vip": NOT_VIP, "hasBackup": backup is not None, "backup": backup})
            body = json.loads(req.body() or b"{}")
            backup = body.get("backup")
            if not isinstance(backup, dict):
                return _json(400, {"error": "backup missing"})
            backup["updatedAt"] = int(time.time() * 1000)
            STORE.mkdir(parents=True, exist_ok=True)
            _backup_file(user).write_text(json.dumps(backup))
        return _json(200, {"updatedAt": backup["updatedAt"], "vip": NOT_VIP})
    return _json(404, {"error": "not found"})


ROUTES = {"cloud-sync.example": handle}
