"""Stand-in for the Deezer and iTunes search APIs and their cover-image CDNs (stubs/, see README.md "Stubs").

api.deezer.com /search and /search/album, itunes.apple.com /search (entity=song|album): results are the
catalog tracks / albums of stubs/catalog.py that match the query words, in each service's JSON shape.
Their cover URLs point at e-cdns-images.dzcdn.net and is1-ssl.mzstatic.com, which draw each album's
cover here (a PNG in the album's own colours) at the size the URL asks for.
"""
import hashlib, json, re, struct, zlib

import catalog

DEEZER_IMG, ITUNES_IMG = "e-cdns-images.dzcdn.net", "is1-ssl.mzstatic.com"


def _album_key(album):
    return hashlib.md5(album.encode()).hexdigest()


def _deezer_cover(album, size):
    return f"https://{DEEZER_IMG}/images/cover/{_album_key(album)}/{size}x{size}-000000-80-0-0.jpg"


def _itunes_art(album, size=100):
    return f"https://{ITUNES_IMG}/image/thumb/Music/{_album_key(album)}/cover.jpg/{size}x{size}bb.jpg"


def _limit(req, default):
    return int(req.query.get("limit") or default)


def _albums(tracks):
    seen = []
    for t in tracks:
        if t["album"] not in seen:
            seen.append(t["album"])
    return [catalog.ALBUMS[a] for a in seen]


def deezer(req):
    q = req.query.get("q", "")
    covers = lambda album: {f"cover{s}": _deezer_cover(album, n) for s, n in
                            (("", 120), ("_small", 56), ("_medium", 250), ("_big", 500), ("_xl", 1000))}
    if req.route_path == "/search":
        rows = [{"id": 3000 + t["n"], "type": "track", "title": t["title"], "duration": t["duration"],
                 "artist": {"id": 400 + t["n"] // 2, "name": t["artist"], "type": "artist"},
                 "album": dict({"id": 500 + t["n"] // 2, "title": t["album"], "type": "album"}, **covers(t["album"]))}
                for t in catalog.search(q)]
    elif req.route_path == "/search/album":
        rows = [dict({"id": 500 + a[0]["n"] // 2, "type": "album", "title": a[0]["album"], "nb_tracks": len(a),
                      "artist": {"id": 400 + a[0]["n"] // 2, "name": a[0]["artist"]}}, **covers(a[0]["album"]))
                for a in _albums(catalog.search(q))]
    else:
        return 404, "application/json", json.dumps({"error": {"type": "DataException", "message": "no data", "code": 800}})
    rows = rows[:_limit(req, 25)]
    return 200, "application/json", json.dumps({"data": rows, "total": len(rows)})


def itunes(req):
    if req.route_path != "/search":
        return 404, "text/plain", "not found"
    term, entity = req.query.get("term", ""), req.query.get("entity", "song")
    found = catalog.search(term)
    art = lambda album: {f"artworkUrl{n}": _itunes_art(album, n) for n in (30, 60, 100)}
    if entity == "album":
        rows = [dict({"wrapperType": "collection", "collectionType": "Album", "collectionId": 700 + a[0]["n"],
                      "artistName": a[0]["artist"], "collectionName": a[0]["album"], "trackCount": len(a),
                      "primaryGenreName": a[0]["genre"], "releaseDate": f"{a[0]['year']}-01-01T08:00:00Z"},
                     **art(a[0]["album"])) for a in _albums(found)]
    else:
        rows = [dict({"wrapperType": "track", "kind": "song", "trackId": 900 + t["n"], "artistName": t["artist"],
                      "collectionName": t["album"], "trackName": t["title"], "trackTimeMillis": t["duration"] * 1000,
                      "primaryGenreName": t["genre"], "releaseDate": f"{t['year']}-01-01T08:00:00Z"},
                     **art(t["album"])) for t in found]
    rows = rows[:_limit(req, 50)]
    return 200, "text/javascript; charset=utf-8", json.dumps({"resultCount": len(rows), "results": rows})


def cover_png(album, size):
    """The album's cover: a diagonal blend of two colours drawn from its name."""
    d = hashlib.sha256(album.encode()).digest()
    a, b = d[0:3], d[3:6]
    steps = 2 * size - 1
    line = b"".join(bytes(int(a[i] + (b[i] - a[i]) * k / (steps - 1 or 1)) for i in range(3)) for k in range(steps))
    rows = [b"\0" + line[3 * y:3 * (y + size)] for y in range(size)]
    chunk = lambda tag, data: struct.pack(">I", len(data)) + tag + data + struct.pack(">I", zlib.crc32(tag + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0)) +
            chunk(b"IDAT", zlib.compress(b"".join(rows), 6)) + chunk(b"IEND", b""))


def image(req):
    keys = {_album_key(a): a for a in catalog.ALBUMS}
    m = re.search(r"/([0-9a-f]{32})/(?:.*?/)?(\d+)x\d+", req.route_path)
    if not m or m.group(1) not in keys:
        return 404, "text/plain", "no such image"
    return 200, "image/png", cover_png(keys[m.group(1)], min(int(m.group(2)), 1000))


ROUTES = {"api.deezer.com": deezer, "itunes.apple.com": itunes, DEEZER_IMG: image, ITUNES_IMG: image}
