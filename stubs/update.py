"""Stand-in for the app's update server (stubs/, see README.md "Stubs"), host app-update.example
(BuildConfig.UPDATE_MANIFEST_URL).

Releases are the files stubs/run/releases/<versionCode>-<versionName>.apk (an optional
<versionCode>-<versionName>.txt next to one is its changelog). GET /latest.json answers the manifest
of the highest version code there (latestVersionCode, latestVersionName, apkUrl, changelog,
forceUpdate), 404 when there is none; GET /releases/<file> serves the APK's bytes.
"""
import json, pathlib, re

RELEASES = pathlib.Path(__file__).resolve().parent / "run" / "releases"
NAME = re.compile(r"^(\d+)-([^/]+)\.apk$")


def _releases():
    found = []
    if RELEASES.is_dir():
        for f in RELEASES.iterdir():
            m = NAME.match(f.name)
            if m and f.is_file():
                found.append((int(m.group(1)), m.group(2), f))
    return sorted(found)


def handle(req):
    path = req.route_path
    if path == "/latest.json":
        releases = _releases()
        if not releases:
            return 404, "application/json", json.dumps({"error": "no release"})
        code, name, f = releases[-1]
        notes = f.with_suffix(".txt")
        return 200, "application/json", json.dumps({
            "latestVersionCode": code, "latestVersionName": name,
            "apkUrl": f"https://app-update.example/releases/{f.name}",
            "changelog": notes.read_text() if notes.exists() else "", "forceUpdate": False})
    if path.startswith("/releases/"):
        f = RELEASES / path[len("/releases/"):]
        if NAME.match(f.name) and f.is_file():
            return 200, "application/vnd.android.package-archive", f.read_bytes()
    return 404, "text/plain", "not found"


ROUTES = {"app-update.example": handle}
