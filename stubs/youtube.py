"""Stand-in for YouTube (search, watch, oEmbed, InnerTube player, playlists, thumbnails, media), see README.md "Stubs".

Every answer is built from stubs/catalog.py; a catalog track is a video whose id is its video_id and
whose title is "Artist - Title".
- www.youtube.com/results?search_query=Q[&page=N]: HTML with ytInitialData videoRenderer items. The
  catalog is ranked by how many query words start a word of a track's artist / title / album / genre
  (query words found nowhere in the catalog, such as "audio" or "official", are ignored); page N is
  the N-th slice of PAGE_SIZE results.
- /watch?v=ID: HTML with ytInitialPlayerResponse and og:title; an unknown id is unplayable.
- /oembed?url=...watch?v=ID: title / author_name / thumbnail_url JSON, 404 for an unknown id.
- POST /youtubei/v1/player {videoId, context.client}: videoDetails and one audio adaptiveFormat whose
  url points at the media host; playabilityStatus ERROR for an unknown id.
- /playlist?list=ID: one playlist per catalog album (playlist_id()), playlistVideoRenderer items.
- i.ytimg.com/vi/ID/*.jpg: a small PNG picture in the track's colour.
- rr1---sn-stub.googlevideo.com/videoplayback?id=ID[&mime=audio/wav]: the track's audio with its
  Content-Length, MP3 encoded by Debian's lame from the catalog's WAV (or the WAV itself).
"""
import html, json, re, struct, subprocess, zlib
from functools import lru_cache
from urllib.parse import urlsplit, parse_qs, quote

import catalog

PAGE_SIZE = 3
MEDIA_HOST = "rr1---sn-stub.googlevideo.com"


def playlist_id(album):
    return "PL" + catalog._id("ytpl:" + album, 16)


def video_title(t):
    return f"{t['artist']} - {t['title']}"


def _words(t):
    return catalog.norm(f"{t['artist']} {t['title']} {t['album']} {t['genre']}").split()


def search(query, page):
    """Catalog tracks for a results page: ranked by matching words, PAGE_SIZE per page."""
    vocabulary = {w for t in catalog.TRACKS for w in _words(t)}
    q = [x for x in catalog.norm(query).split() if any(w.startswith(x) for w in vocabulary)]
    scored = []
    for t in catalog.TRACKS:
        score = sum(1 for x in q if any(w.startswith(x) for w in _words(t)))
        if score:
            scored.append((-score, t["n"], t))
    ranked = [t for _, _, t in sorted(scored, key=lambda s: s[:2])]
    return ranked[(page - 1) * PAGE_SIZE: page * PAGE_SIZE] if page >= 1 else []


def _duration(t):
    return "%d:%02d" % divmod(t["duration"], 60)


def _page(title, var, data, head=""):
    return (f"<!DOCTYPE html><html><head><title>{html.escape(title)} - YouTube</title>{head}</head><body>"
            f"<script>var {var} = {json.dumps(data)};</script></body></html>")


def results(req):
    page = int(req.query.get("page") or 1)
    items = [{"videoRenderer": {
        "videoId": t["video_id"], "title": {"runs": [{"text": video_title(t)}]},
        "ownerText": {"runs": [{"text": t["artist"]}]}, "lengthText": {"simpleText": _duration(t)},
        "thumbnail": {"thumbnails": [{"url": f"https://i.ytimg.com/vi/{t['video_id']}/hqdefault.jpg"}]},
    }} for t in search(req.query.get("search_query", ""), page)]
    data = {"contents": {"twoColumnSearchResultsRenderer": {"primaryContents": {"sectionListRenderer": {
        "contents": [{"itemSectionRenderer": {"contents": items}}]}}}}}
    return 200, "text/html; charset=utf-8", _page(req.query.get("search_query", ""), "ytInitialData", data)


def player_response(video_id):
    t = catalog.by_video_id(video_id)
    if t is None:
        return {"playabilityStatus": {"status": "ERROR", "reason": "Video unavailable"}}
    return {
        "playabilityStatus": {"status": "OK"},
        "videoDetails": {"videoId": video_id, "title": video_title(t), "author": t["artist"],
                         "lengthSeconds": str(t["duration"])},
        "streamingData": {"adaptiveFormats": [{
            "itag": 140, "mimeType": 'audio/mpeg; codecs="mp3"', "bitrate": 128000,
            "contentLength": str(len(media(t["n"], "audio/mpeg"))),
            "url": f"https://{MEDIA_HOST}/videoplayback?id={video_id}&mime={quote('audio/mpeg', safe='')}",
        }]},
    }


def watch(req):
    vid = req.query.get("v", "")
    t = catalog.by_video_id(vid)
    head = f'<meta property="og:title" content="{html.escape(video_title(t))}">' if t else ""
    return 200, "text/html; charset=utf-8", _page(video_title(t) if t else "YouTube", "ytInitialPlayerResponse",
                                                  player_response(vid), head)


def oembed(req):
    url = req.query.get("url", "")
    vid = parse_qs(urlsplit(url).query).get("v", [""])[0]
    t = catalog.by_video_id(vid)
    if t is None:
        return 404, "text/plain", "Not Found"
    return 200, "application/json", json.dumps({
        "title": video_title(t), "author_name": t["artist"], "type": "video", "provider_name": "YouTube",
        "thumbnail_url": f"https://i.ytimg.com/vi/{vid}/hqdefault.jpg", "thumbnail_width": 480,
        "thumbnail_height": 360})


def playlist(req):
    list_id = req.query.get("list", "")
    tracks = next((ts for album, ts in catalog.ALBUMS.items() if playlist_id(album) == list_id), [])
    items = [{"playlistVideoRenderer": {
        "videoId": t["video_id"], "title": {"runs": [{"text": video_title(t)}]},
        "shortBylineText": {"runs": [{"text": t["artist"]}]}, "lengthText": {"simpleText": _duration(t)},
    }} for t in tracks]
    data = {"contents": {"twoColumnBrowseResultsRenderer": {"tabs": [{"tabRenderer": {"content": {
        "sectionListRenderer": {"contents": [{"itemSectionRenderer": {"contents": [
            {"playlistVideoListRenderer": {"contents": items}}]}}]}}}}]}}}
    return 200, "text/html; charset=utf-8", _page(list_id, "ytInitialData", data)


def www(req):
    path = req.route_path
    if path == "/results":
        return results(req)
    if path == "/watch":
        return watch(req)
    if path == "/oembed":
        return oembed(req)
    if path == "/playlist":
        return playlist(req)
    if path == "/youtubei/v1/player" and req.command == "POST":
        try:
            vid = json.loads(req.body() or b"{}").get("videoId", "")
        except json.JSONDecodeError:
            return 400, "application/json", json.dumps({"error": {"code": 400}})
        return 200, "application/json", json.dumps(player_response(vid))
    return 404, "text/plain", "Not Found"


@lru_cache(maxsize=None)
def picture(seed):
    """A 120x90 PNG in a colour drawn from seed, with a lighter band across the middle."""
    r, g, b = zlib.crc32(seed.encode()).to_bytes(4, "big")[:3]
    rows = b""
    for y in range(90):
        k = 60 if 35 <= y < 55 else 0
        rows += b"\x00" + bytes((min(r + k, 255), min(g + k, 255), min(b + k, 255))) * 120

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))

    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 120, 90, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def thumbnails(req):
    m = re.match(r"^/vi(?:_webp)?/([A-Za-z0-9_-]{11})/[a-z0-9_]+\.(?:jpg|webp)$", req.route_path)
    if not m or catalog.by_video_id(m.group(1)) is None:
        return 404, "text/plain", "Not Found"
    return 200, "image/png", picture(m.group(1))


@lru_cache(maxsize=None)
def media(n, mime):
    wav = catalog.audio(catalog.TRACKS[n])
    if mime == "audio/wav":
        return wav
    return subprocess.run(["lame", "--quiet", "-b", "128", "-", "-"], input=wav, capture_output=True,
                          check=True).stdout


def videoplayback(req):
    t = catalog.by_video_id(req.query.get("id", ""))
    mime = req.query.get("mime", "audio/mpeg")
    if req.route_path != "/videoplayback" or t is None or mime not in ("audio/mpeg", "audio/wav"):
        return 404, "text/plain", "Not Found"
    return 200, mime, media(t["n"], mime)


ROUTES = {"www.youtube.com": www, "youtube.com": www, "i.ytimg.com": thumbnails, MEDIA_HOST: videoplayback}
