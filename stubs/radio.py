"""Stand-in for the Radio Browser API and for live internet-radio streams (stubs/, see README.md "Stubs").

API (the four mirror hosts RadioRepository tries): /json/stations/{topclick,topvote}/N,
/json/stations/{bytag,bytagexact,byname,bynameexact,bycountrycodeexact,byuuid}/X, /json/stations/search
and /json/countrycodes, with order / reverse / offset / limit, answered from a station table built here:
one station per city and genre of stubs/catalog.py, each playing that genre's tracks.

Streams: every stream the app's stations name (and the table's own, on stream.zeno.fm) is an
endless live programme of catalog tracks as 16 kHz mono WAV, paced in real time from the wall clock
(so two listeners hear the same thing). With "Icy-MetaData: 1" it interleaves Shoutcast/Icecast
metadata: icy-metaint bytes of audio, then StreamTitle='Artist - Title'; whenever the track changes.
"""
import hashlib, json, struct, time
from urllib.parse import unquote_plus

import catalog

API_HOSTS = ["de1.api.radio-browser.info", "nl1.api.radio-browser.info", "at1.api.radio-browser.info",
             "all.api.radio-browser.info"]
# The streams of the app's built-in stations (radio/RadioRepository.kt) served on ports 80/443; the
# three on port 8000 are left unreachable, like a station that is down. With the table's own host
# (stream.zeno.fm), their hosts answer the live programme at these paths and the table's, 404 elsewhere.
BUILT_IN_STREAMS = ["stream.radioparadise.com/aac-128", "ice2.somafm.com/groovesalad-128-mp3",
                    "live.wostreaming.net/direct/ppm-jazz24aac-ibc1", "dancewave.online/dance.mp3",
                    "ice2.somafm.com/beatblender-128-mp3", "stream.srg-ssr.ch/m/rsj/mp3_128",
                    "stream.srg-ssr.ch/m/rsp/mp3_128", "stream.srg-ssr.ch/m/rsc_de/mp3_128",
                    "icecast.radiofrance.fr/fip-midfi.mp3", "listen.181fm.com/181-power_128k.mp3",
                    "stream.zeno.fm/1f4x30a9e1zuv", "stream.zeno.fm/g3uwtp09e1zuv", "stream.zeno.fm/k2uvwp09e1zuv",
                    "stream.zeno.fm/z5pndq09e1zuv", "stream.zeno.fm/c3h49u09e1zuv", "stream.itv.az/ictimairadio",
                    "kralfm.listen.powerapp.com.tr/kralfm/mpeg/icecast.audio",
                    "powerturk.listen.powerapp.com.tr/powerturk/mpeg/icecast.audio", "radyo.duhnet.tv/slowturk",
                    "superfm.listen.powerapp.com.tr/superfm/mpeg/icecast.audio"]
STREAM_HOSTS = list(dict.fromkeys(["stream.zeno.fm"] + [u.split("/", 1)[0] for u in BUILT_IN_STREAMS]))
CITIES = [("AZ", "Azerbaijan", "Baku"), ("TR", "Turkey", "Istanbul"), ("US", "The United States Of America", "Chicago"),
          ("DE", "Germany", "Berlin"), ("GB", "The United Kingdom Of Great Britain And Northern Ireland", "London"),
          ("FR", "France", "Paris")]
GENRES = sorted({t["genre"] for t in catalog.TRACKS})
RATE, METAINT = 16000, 16000  # samples per second; audio bytes between two metadata blocks


def _num(text, mod):
    return int.from_bytes(hashlib.sha256(text.encode()).digest()[:4], "big") % mod


def _uuid(text):
    h = hashlib.sha256(text.encode()).hexdigest()
    return f"{h[:8]}-{h[8:12]}-{h[12:16]}-{h[16:20]}-{h[20:32]}"


def _station(code, country, city, genre):
    name = f"{city} {genre} FM"
    slug = catalog.norm(name).replace(" ", "-")
    return {"changeuuid": _uuid("c" + name), "stationuuid": _uuid(name), "name": name,
            "url": f"http://{STREAM_HOSTS[0]}/{slug}", "url_resolved": f"https://{STREAM_HOSTS[0]}/{slug}",
            "homepage": "", "favicon": "", "tags": f"{genre.lower()},{city.lower()}", "country": country,
            "countrycode": code, "state": city, "language": "", "votes": 100 + _num("v" + name, 5000),
            "clickcount": 10 + _num("c" + name, 900), "codec": "WAV", "bitrate": RATE * 16 // 1000,
            "lastcheckok": 1, "hls": 0, "genre": genre}


# Each city carries the genres its name picks, so countries differ in size and genre.
STATIONS = [_station(code, country, city, genre)
            for code, country, city in CITIES
            for genre in GENRES if _num(city + genre, 5) < 3]
FIELDS = [k for k in STATIONS[0] if k != "genre"]
STREAMS = set(BUILT_IN_STREAMS) | {s["url"].split("//", 1)[1] for s in STATIONS}


def _ordered(rows, q, default_order=None):
    order = q.get("order") or default_order
    if order in ("votes", "clickcount", "bitrate", "stationcount"):
        rows = sorted(rows, key=lambda r: r[order])
    elif order in ("name", "country", "countrycode"):
        rows = sorted(rows, key=lambda r: str(r[order]).lower())
    if q.get("reverse") == "true":
        rows = rows[::-1]
    offset = int(q.get("offset") or 0)
    limit = int(q.get("limit") or 100000)
    return rows[offset:offset + limit]


def _has_tag(station, tag, exact):
    tags = [t.strip() for t in station["tags"].split(",")]
    return tag in tags if exact else any(tag in t for t in tags)


def api(req):
    parts = [unquote_plus(p) for p in req.route_path.strip("/").split("/")]
    q = req.query
    if parts[:2] == ["json", "countrycodes"]:
        counts = {}
        for s in STATIONS:
            counts[s["countrycode"]] = counts.get(s["countrycode"], 0) + 1
        rows = [{"name": code, "stationcount": n} for code, n in counts.items()]
        return 200, "application/json", json.dumps(_ordered(rows, q, "name"))
    if parts[:2] != ["json", "stations"]:
        return 404, "text/plain", "unknown path"
    kind, arg = (parts[2] if len(parts) > 2 else ""), "/".join(parts[3:]).strip().lower()
    rows, order = STATIONS, None
    if kind in ("topclick", "topvote"):
        order = "clickcount" if kind == "topclick" else "votes"
        rows = sorted(STATIONS, key=lambda s: -s[order])[:int(arg or 100000)]
        q, order = dict(q, reverse="false", order="none"), None
    elif kind in ("bytag", "bytagexact"):
        rows = [s for s in STATIONS if _has_tag(s, arg, kind == "bytagexact")]
    elif kind == "byname":
        rows = [s for s in STATIONS if arg in s["name"].lower()]
    elif kind == "bynameexact":
        rows = [s for s in STATIONS if arg == s["name"].lower()]
    elif kind == "bycountrycodeexact":
        rows = [s for s in STATIONS if s["countrycode"].lower() == arg]
    elif kind == "byuuid":
        rows = [s for s in STATIONS if s["stationuuid"] in arg.split(",")]
    elif kind == "search":
        name, tag, cc = (q.get(k, "").lower() for k in ("name", "tag", "countrycode"))
        rows = [s for s in STATIONS if name in s["name"].lower() and (not tag or _has_tag(s, tag, False))
                and (not cc or s["countrycode"].lower() == cc)]
        order = "name"
    else:
        return 404, "text/plain", "unknown path"
    rows = _ordered(rows, q, order)
    return 200, "application/json", json.dumps([{k: s[k] for k in FIELDS} for s in rows])


_PCM = {}


def _pcm(track):
    if track["n"] not in _PCM:
        _PCM[track["n"]] = catalog.audio(track, rate=RATE)[44:]
    return _PCM[track["n"]]


def programme(key):
    """The tracks a stream plays in turn: a table station its genre's, a built-in stream three drawn from its address."""
    station = next((s for s in STATIONS if key.endswith("/" + s["url"].rsplit("/", 1)[1])), None)
    if station:
        return [t for t in catalog.TRACKS if t["genre"] == station["genre"]], station
    start = _num(key, len(catalog.TRACKS))
    return [catalog.TRACKS[(start + 5 * i) % len(catalog.TRACKS)] for i in range(3)], None


def _icy_block(title):
    text = ("StreamTitle='%s';StreamUrl='';" % title.replace("'", "")).encode("utf-8")
    n = (len(text) + 15) // 16
    return bytes([n]) + text.ljust(n * 16, b"\0")


def stream(req):
    host = (req.headers.get("Host") or "").split(":")[0].lower()
    if host + req.route_path not in STREAMS:  # a logo or other page of the station's site
        return 404, "text/plain", "not found"
    tracks, station = programme(host + req.route_path)
    icy = req.headers.get("Icy-MetaData") == "1"
    name = station["name"] if station else host
    req.send_response(200)
    for k, v in [("Content-Type", "audio/wav"), ("icy-name", name), ("icy-br", str(RATE * 16 // 1000)),
                 ("icy-genre", station["genre"] if station else tracks[0]["genre"]), ("Cache-Control", "no-cache"),
                 ("Connection", "close")] + ([("icy-metaint", str(METAINT))] if icy else []):
        req.send_header(k, v)
    req.end_headers()
    req.close_connection = True
    if req.command == "HEAD":
        return None
    pcms = [_pcm(t) for t in tracks]
    total, bps = sum(len(p) for p in pcms), RATE * 2
    pos = int(time.time() * bps) % total & ~1  # where the live programme is now
    state = {"to_meta": METAINT, "title": None, "sent": None}

    def emit(data):  # audio bytes, with a metadata block after every METAINT of them
        while data:
            if icy and state["to_meta"] == 0:
                changed = state["title"] != state["sent"]
                req.wfile.write(_icy_block(state["title"]) if changed else b"\0")
                state["sent"], state["to_meta"] = state["title"], METAINT
            take = data[:state["to_meta"]] if icy else data
            req.wfile.write(take)
            data, state["to_meta"] = data[len(take):], state["to_meta"] - len(take)

    started, sent = time.time(), 0
    try:
        emit(b"RIFF" + struct.pack("<I", 0xFFFFFFFF) + b"WAVEfmt " + struct.pack(
            "<IHHIIHH", 16, 1, 1, RATE, bps, 2, 16) + b"data" + struct.pack("<I", 0xFFFFFFFF - 36))
        while True:
            at, i = pos, 0
            while at >= len(pcms[i]):
                at, i = at - len(pcms[i]), i + 1
            state["title"] = f"{tracks[i]['artist']} - {tracks[i]['title']}"
            chunk = pcms[i][at:at + bps // 4]
            emit(chunk)
            pos, sent = (pos + len(chunk)) % total, sent + len(chunk)
            ahead = sent / bps - 2 - (time.time() - started)  # a two-second head start, then real time
            if ahead > 0:
                time.sleep(ahead)
    except OSError:  # the listener went away
        return None


ROUTES = {h: api for h in API_HOSTS}
ROUTES.update({h: stream for h in STREAM_HOSTS})
