"""Stand-in for the download converter that YouTubeDownloader's engines 3 and 4 ask (converter.example), see
README.md "Stubs". The tree names no converter, so its API is the one YouTubeDownloader.converterBaseUrl
documents:
- GET /api/convert?videoId=ID&format=mp3: the first request for a catalog video starts a conversion that
  takes CONVERT_SECONDS; until then {status: processing, progress: %}, then {status: ready, url, title,
  ext: mp3, mime: audio/mpeg}. An id outside the catalog gives {status: error}.
- GET /dl/ID.mp3: the converted file (the catalog track's MP3, with its Content-Length).
"""
import json, re, threading, time

import catalog
import youtube

CONVERT_SECONDS = 2.0
_started = {}
_lock = threading.Lock()


def convert(req):
    vid = req.query.get("videoId", "")
    t = catalog.by_video_id(vid)
    if t is None or req.query.get("format", "mp3") != "mp3":
        return 200, "application/json", json.dumps({"status": "error", "message": "video not found"})
    with _lock:
        start = _started.setdefault(vid, time.monotonic())
    elapsed = time.monotonic() - start
    if elapsed < CONVERT_SECONDS:
        return 200, "application/json", json.dumps(
            {"status": "processing", "progress": int(100 * elapsed / CONVERT_SECONDS)})
    return 200, "application/json", json.dumps({
        "status": "ready", "url": f"https://converter.example/dl/{vid}.mp3", "title": youtube.video_title(t),
        "ext": "mp3", "mime": "audio/mpeg"})


def handle(req):
    if req.route_path == "/api/convert":
        return convert(req)
    m = re.match(r"^/dl/([A-Za-z0-9_-]{11})\.mp3$", req.route_path)
    t = catalog.by_video_id(m.group(1)) if m else None
    if t is None:
        return 404, "text/plain", "Not Found"
    return 200, "audio/mpeg", youtube.media(t["n"], "audio/mpeg")


ROUTES = {"converter.example": handle}
