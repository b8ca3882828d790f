"""Stand-in for the LRCLIB, NetEase Cloud Music and lyrics.ovh lyrics APIs (stubs/, see README.md "Stubs").

lrclib.net /api/get (exact artist + title, duration within 2 s when given) and /api/search (q, or
track_name / artist_name); music.163.com POST /api/search/get and GET /api/song/lyric?id=;
api.lyrics.ovh /v1/{artist}/{title} and /suggest/{query}. All are answered from the synced lyrics of
the tracks in stubs/catalog.py, matched against the request's words.
"""
import json
from urllib.parse import parse_qs, unquote

import catalog


def _same(a, b):
    return catalog.norm(a) == catalog.norm(b)


def _lrclib_record(t):
    return {"id": 81000 + t["n"], "name": t["title"], "trackName": t["title"], "artistName": t["artist"],
            "albumName": t["album"], "duration": float(t["duration"]), "instrumental": False,
            "plainLyrics": catalog.plain_lyrics(t), "syncedLyrics": catalog.lrc(t)}


def lrclib(req):
    q = req.query
    if req.route_path == "/api/get":
        duration = q.get("duration")
        for t in catalog.TRACKS:
            if _same(t["artist"], q.get("artist_name", "")) and _same(t["title"], q.get("track_name", "")) and (
                    not duration or abs(float(duration) - t["duration"]) <= 2):
                return 200, "application/json", json.dumps(_lrclib_record(t))
        return 404, "application/json", json.dumps(
            {"code": 404, "name": "TrackNotFound", "message": "Failed to find specified track"})
    if req.route_path == "/api/search":
        if q.get("q"):
            found = catalog.search(q["q"])
        else:
            found = [t for t in catalog.search(q.get("track_name", "")) if not q.get("artist_name") or
                     t in catalog.search(q["artist_name"])]
        return 200, "application/json", json.dumps([_lrclib_record(t) for t in found[:20]])
    return 404, "application/json", json.dumps({"code": 404, "name": "NotFound", "message": "not found"})


def _netease_id(t):
    return 1901000 + 37 * t["n"]


def netease(req):
    if req.route_path == "/api/search/get":
        form = {k: v[0] for k, v in parse_qs(req.body().decode("utf-8")).items()}
        form.update(req.query)
        offset, limit = int(form.get("offset") or 0), int(form.get("limit") or 30)
        found = catalog.search(form.get("s", ""))
        songs = [{"id": _netease_id(t), "name": t["title"], "duration": t["duration"] * 1000,
                  "artists": [{"id": 12000 + t["n"] // 2, "name": t["artist"]}],
                  "album": {"id": 34000 + t["n"] // 2, "name": t["album"]}} for t in found[offset:offset + limit]]
        return 200, "application/json", json.dumps({"result": {"songs": songs, "songCount": len(found)}, "code": 200})
    if req.route_path == "/api/song/lyric":
        t = next((t for t in catalog.TRACKS if str(_netease_id(t)) == req.query.get("id")), None)
        if t is None:
            return 200, "application/json", json.dumps({"nolyric": True, "code": 200})
        return 200, "application/json", json.dumps({"lrc": {"version": 1, "lyric": catalog.lrc(t)}, "code": 200})
    return 404, "application/json", json.dumps({"code": 404})


def ovh(req):
    parts = [unquote(p) for p in req.route_path.strip("/").split("/")]
    if parts[0] == "v1" and len(parts) == 3:
        t = next((t for t in catalog.TRACKS if _same(t["artist"], parts[1]) and _same(t["title"], parts[2])), None)
        if t is None:
            return 404, "application/json", json.dumps({"error": "No lyrics found"})
        return 200, "application/json", json.dumps({"lyrics": catalog.plain_lyrics(t)})
    if parts[0] == "suggest" and len(parts) >= 2:
        found = catalog.search("/".join(parts[1:]))
        data = [{"id": 3000 + t["n"], "title": t["title"], "duration": t["duration"], "type": "track",
                 "artist": {"name": t["artist"]}, "album": {"title": t["album"]}} for t in found[:15]]
        return 200, "application/json", json.dumps({"data": data, "total": len(data)})
    return 404, "application/json", json.dumps({"error": "not found"})


ROUTES = {"lrclib.net": lrclib, "music.163.com": netease, "api.lyrics.ovh": ovh}
