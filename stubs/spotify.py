"""Stand-in for Spotify's public pages (open.spotify.com, i.scdn.co, short links), see README.md "Stubs".

Entities come from stubs/catalog.py: each track (its spotify_id), each album (album_id()) and one
playlist per genre (playlist_id()).
- open.spotify.com/embed/{track|album|playlist}/ID: HTML whose __NEXT_DATA__ script holds
  props.pageProps.state.data.entity (name, artists, visualIdentity.image, and a trackList for
  albums and playlists); 404 for an unknown id.
- open.spotify.com/oembed?url=<track URL>: title and thumbnail_url.
- open.spotify.com/track/ID: og:title, og:description ("Listen to X on Spotify. Artist · Song · Year")
  and og:image.
- Short links: each entity has a code (short_code()); spotify.link/CODE and spoti.fi/CODE answer 302,
  spoti.fi to spotify.link and spotify.link to the open.spotify.com URL; spotify.app.link/CODE answers
  200 with the entity URL in the page.
- i.scdn.co/image/ID: the cover picture (a PNG).
"""
import html, json, re
from urllib.parse import urlsplit

import catalog
import youtube


def album_id(album):
    return catalog._id("spa:" + album, 22, 62)


def playlist_id(genre):
    return catalog._id("spp:" + genre, 22, 62)


def _entities():
    found = {("track", t["spotify_id"]): (t["title"], [t]) for t in catalog.TRACKS}
    for album, tracks in catalog.ALBUMS.items():
        found[("album", album_id(album))] = (album, tracks)
    for genre in sorted({t["genre"] for t in catalog.TRACKS}):
        found[("playlist", playlist_id(genre))] = (f"{genre} Mix", [t for t in catalog.TRACKS if t["genre"] == genre])
    return found


ENTITIES = _entities()


def short_code(kind, eid):
    return catalog._id("short:" + kind + eid, 10, 62)


SHORT = {short_code(k, i): f"https://open.spotify.com/{k}/{i}" for k, i in ENTITIES}


def cover(kind, eid):
    return f"https://i.scdn.co/image/ab67616d0000b273{catalog._id('cover:' + kind + eid, 24, 62)}"


def embed(kind, eid):
    name, tracks = ENTITIES[(kind, eid)]
    entity = {"type": kind, "id": eid, "name": name, "title": name,
              "visualIdentity": {"image": [{"url": cover(kind, eid), "maxHeight": 300, "maxWidth": 300}]}}
    if kind == "track":
        entity["artists"] = [{"name": tracks[0]["artist"]}]
    else:
        entity["subtitle"] = tracks[0]["artist"] if kind == "album" else "Spotify"
        entity["trackList"] = [{"uri": f"spotify:track:{t['spotify_id']}", "title": t["title"],
                                "subtitle": t["artist"].replace(" ", "\u00a0")} for t in tracks]
    data = {"props": {"pageProps": {"state": {"data": {"entity": entity}}}}}
    return ("<!DOCTYPE html><html><head><title>Spotify Embed</title></head><body><div id=\"__next\"></div>"
            f"<script id=\"__NEXT_DATA__\" type=\"application/json\">{json.dumps(data)}</script></body></html>")


def track_page(eid):
    name, (t,) = ENTITIES[("track", eid)]
    meta = {"og:title": name, "og:description": f"Listen to {name} on Spotify. {t['artist']} · Song · {t['year']}",
            "og:image": cover("track", eid)}
    tags = "".join(f'<meta property="{k}" content="{html.escape(v)}"/>' for k, v in meta.items())
    return f"<!DOCTYPE html><html><head>{tags}<title>{html.escape(name)} | Spotify</title></head><body></body></html>"


def open_spotify(req):
    path = req.route_path
    if path == "/oembed":
        m = re.search(r"/track/([A-Za-z0-9]{22})", urlsplit(req.query.get("url", "")).path)
        key = ("track", m.group(1)) if m else None
        if key not in ENTITIES:
            return 404, "application/json", json.dumps({"error": "not found"})
        return 200, "application/json", json.dumps({
            "title": ENTITIES[key][0], "type": "rich", "provider_name": "Spotify",
            "thumbnail_url": cover(*key), "thumbnail_width": 300, "thumbnail_height": 300})
    m = re.match(r"^(?:/intl-[a-zA-Z-]+)?(/embed)?/(track|album|playlist)/([A-Za-z0-9]{22})/?$", path)
    if not m or (m.group(2), m.group(3)) not in ENTITIES:
        return 404, "text/html", "<html><body>Page not found</body></html>"
    if m.group(1):
        return 200, "text/html; charset=utf-8", embed(m.group(2), m.group(3))
    if m.group(2) == "track":
        return 200, "text/html; charset=utf-8", track_page(m.group(3))
    return 404, "text/html", "<html><body>Page not found</body></html>"


def _short(req, where):
    target = SHORT.get(req.route_path.strip("/"))
    if target is None:
        return 404, "text/plain", "Not Found"
    if where == "spoti.fi":
        req.reply(302, "text/plain", "", {"Location": "https://spotify.link" + req.route_path})
    elif where == "spotify.link":
        req.reply(302, "text/plain", "", {"Location": target + "?si=stub"})
    else:
        return 200, "text/html", f"<html><body><a href=\"{target}\">Open in Spotify</a></body></html>"
    return None


def images(req):
    m = re.match(r"^/image/([A-Za-z0-9]+)$", req.route_path)
    if not m:
        return 404, "text/plain", "Not Found"
    return 200, "image/png", youtube.picture(m.group(1))


ROUTES = {
    "open.spotify.com": open_spotify,
    "spotify.link": lambda req: _short(req, "spotify.link"),
    "spoti.fi": lambda req: _short(req, "spoti.fi"),
    "spotify.app.link": lambda req: _short(req, "spotify.app.link"),
    "i.scdn.co": images,
}
