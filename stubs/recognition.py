"""Stand-in for the song-recognition service the app asks (amp.shazam.com's tag endpoint), see README.md "Stubs".

POST /discovery/v5/.../tag/{uuid}/{uuid} takes the JSON the app sends; its signature.uri is a
data:audio/vnd.shazam.sig;base64 signature in the format of recognition/ShazamFingerprintGenerator.kt
(magic 0xCAFE2580, CRC32 at offset 4 over bytes 8.., one block 0x60030040+band per frequency band of
(pass delta, magnitude, bin) peaks, 0xFF escapes for long gaps). The stub decodes it, checks the CRC,
and matches its peaks against signatures of the catalog's audio, computed at start by a port of the
same generator: per band, peaks whose bins agree vote for a time offset, and the track with the most
votes at one offset, give or take a step, wins if enough peaks line up. A match answers the track
JSON the app parses (title, subtitle, images, genres, share, SONG / LYRICS / VIDEO sections); otherwise
there is no "track".
"""
import base64, json, struct, threading, zlib
from collections import Counter
from functools import lru_cache

import numpy as np

import catalog

RATE = 16000
_NEIGHBOR = np.array([-10, -7, -4, -3, 1, 2, 5, 8])
_OTHER = [-53, -45, 165, 172, 179, 186, 193, 200, 214, 221, 228, 235, 242, 249]
_BANDS = [(250.0, 520.0), (520.0, 1450.0), (1450.0, 3500.0), (3500.0, 5500.0001)]


def peaks(samples):
    """Peaks [(band, pass, magnitude, bin)] of 16 kHz mono samples, as ShazamFingerprintGenerator finds them."""
    ring = np.zeros(2048, dtype=np.float64)
    ring_idx = 0
    hann = (1.0 - np.cos(2.0 * np.pi * (np.arange(2048) + 1) / 2049.0)) * 0.5
    ffts = np.zeros((256, 1025))
    spread = np.zeros((256, 1025))
    fft_idx = spread_idx = done = 0
    out = []
    bins = np.arange(10, 1015)
    for pos in range(0, len(samples) - 127, 128):
        ring[(ring_idx + np.arange(128)) & 2047] = samples[pos:pos + 128]
        ring_idx = (ring_idx + 128) & 2047
        spec = np.fft.rfft(ring[(ring_idx + np.arange(2048)) & 2047] * hann)
        mag = np.maximum((spec.real ** 2 + spec.imag ** 2) / float(1 << 17), 1e-10)
        ffts[fft_idx] = mag
        fft_idx = (fft_idx + 1) & 255
        s = mag.copy()
        s[:1023] = np.maximum(mag[:1023], np.maximum(mag[1:1024], mag[2:1025]))
        spread[spread_idx] = s
        for off in (1, 3, 6):
            j = (spread_idx - off) & 255
            spread[j] = np.maximum(spread[j], s)
        spread_idx = (spread_idx + 1) & 255
        done += 1
        if done < 46:
            continue
        f46 = ffts[(fft_idx - 46) & 255]
        s49 = spread[(spread_idx - 49) & 255]
        m = f46[bins]
        ok = (m >= 1.0 / 64.0) & (m >= s49[bins - 1])
        ok &= m > np.max(s49[bins[:, None] + _NEIGHBOR[None, :]], axis=1)
        other = np.max(spread[[(spread_idx + o) & 255 for o in _OTHER]][:, bins - 1], axis=0)
        ok &= m > other
        for b in bins[ok]:
            lm = np.log(max(1.0 / 64.0, f46[b])) * 1477.3 + 6144.0
            lb = np.log(max(1.0 / 64.0, f46[b - 1])) * 1477.3 + 6144.0
            la = np.log(max(1.0 / 64.0, f46[b + 1])) * 1477.3 + 6144.0
            curv = 2.0 * lm - lb - la
            if curv <= 0.0:
                continue
            corrected = int(b) * 64 + int((la - lb) * 32.0 / curv)
            hz = corrected * (16000.0 / 2.0 / 1024.0 / 64.0)
            band = next((i for i, (lo, hi) in enumerate(_BANDS) if lo <= hz < hi), -1)
            if band >= 0:
                out.append((band, done - 46, int(lm), corrected))
    return out


def decode(uri):
    """Peaks of a data-URI signature; ValueError when it is not one (bad magic, CRC or layout)."""
    raw = base64.b64decode(uri.split("base64,", 1)[1])
    magic, crc = struct.unpack_from("<Ii", raw, 0)
    if magic != 0xCAFE2580 or crc != struct.unpack("<i", struct.pack("<I", zlib.crc32(raw[8:])))[0]:
        raise ValueError("not a signature")
    pos, out = 56, []
    while pos + 8 <= len(raw):
        tag, size = struct.unpack_from("<Ii", raw, pos)
        band, pos = tag - 0x60030040, pos + 8
        end, last = pos + size, 0
        if not 0 <= band < 4 or end > len(raw):
            raise ValueError("bad band block")
        while pos < end:
            if raw[pos] == 0xFF:
                last = struct.unpack_from("<i", raw, pos + 1)[0]
                pos += 5
            last += raw[pos]
            magnitude, bin_ = struct.unpack_from("<hh", raw, pos + 1)
            out.append((band, last, magnitude, bin_ & 0xFFFF))
            pos += 5
        pos = end + (4 - size % 4) % 4
    return out


@lru_cache(maxsize=None)
def _reference(n):
    wav = catalog.audio(catalog.TRACKS[n])
    return peaks(np.frombuffer(wav[44:], dtype="<i2").astype(np.float64))


def _warm():
    for t in catalog.TRACKS:
        _reference(t["n"])


_warming = threading.Thread(target=_warm, daemon=True)
_warming.start()  # the references take a few seconds; computed once, while the server starts


def match(query):
    """The catalog track whose peaks line up best with the query's, or None."""
    _warming.join()
    best, best_votes = None, 0
    for t in catalog.TRACKS:
        ref = {}
        for band, p, _, b in _reference(t["n"]):
            ref.setdefault((band, b // 64), []).append(p)
        votes = Counter()
        for band, p, _, b in query:
            for key in {(band, b // 64 - 1), (band, b // 64), (band, b // 64 + 1)}:
                for rp in ref.get(key, ()):
                    votes[rp - p] += 1
        # Audio that starts between two 128-sample steps puts its peaks a step early or late, so an
        # offset also counts the votes of the offsets one step either side of it.
        top = max((votes[d - 1] + n + votes[d + 1] for d, n in votes.items()), default=0)
        if top > best_votes:
            best, best_votes = t, top
    return best if best_votes >= max(5, len(query) // 4) else None


def track_json(t):
    vid = t["video_id"]
    thumb = f"https://i.ytimg.com/vi/{vid}/hqdefault.jpg"
    return {
        "key": str(1000 + t["n"]), "title": t["title"], "subtitle": t["artist"],
        "images": {"coverart": thumb, "coverarthq": thumb, "background": thumb},
        "genres": {"primary": t["genre"]},
        "share": {"href": f"https://www.shazam.com/track/{1000 + t['n']}"},
        "sections": [
            {"type": "SONG", "metadata": [{"title": "Album", "text": t["album"]},
                                          {"title": "Released", "text": str(t["year"])}]},
            {"type": "LYRICS", "text": [line for _, line in t["lyrics"]]},
            {"type": "VIDEO", "youtubeurl": {"caption": f"{t['artist']} - {t['title']}", "image": {"url": thumb},
                                             "actions": [{"uri": f"https://youtu.be/{vid}"}]}},
        ],
    }


def tag(req):
    if req.command != "POST" or "/tag/" not in req.route_path:
        return 404, "application/json", "{}"
    try:
        query = decode(json.loads(req.body())["signature"]["uri"])
    except (ValueError, KeyError, IndexError, struct.error, json.JSONDecodeError):
        return 400, "application/json", json.dumps({"error": "bad signature"})
    found = match(query)
    answer = {"matches": [], "tagid": req.route_path.rsplit("/", 1)[-1]}
    if found:
        answer["matches"] = [{"id": str(1000 + found["n"])}]
        answer["track"] = track_json(found)
    return 200, "application/json", json.dumps(answer)


ROUTES = {"amp.shazam.com": tag}
