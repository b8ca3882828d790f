"""The stubs' own small music catalog (stubs/, see README.md "Stubs"): the tracks that the YouTube,
Spotify, lyrics, cover and recognition stand-ins search and serve. Everything is made here:
names, synced lyrics and (see audio()) a short tone sequence per track."""
import hashlib, math, re, struct

_ROWS = [
    ("Aurora Lane", "Northern Lights", "Polar Nights", "Pop", 2019, 214),
    ("Aurora Lane", "Glass Harbour", "Polar Nights", "Pop", 2019, 187),
    ("The Copper Foxes", "Midnight Train", "Rail Songs", "Rock", 2015, 242),
    ("The Copper Foxes", "Silver Rain", "Rail Songs", "Rock", 2015, 198),
    ("Leyla Karimova", "Caspian Breeze", "Baku Evenings", "World", 2021, 226),
    ("Leyla Karimova", "Old City Walls", "Baku Evenings", "World", 2021, 205),
    ("DJ Voltage", "Neon Pulse", "Circuit", "Electronic", 2022, 251),
    ("DJ Voltage", "Static Dreams", "Circuit", "Electronic", 2022, 233),
    ("Mira Stone", "Paper Boats", "Riverbank", "Folk", 2017, 176),
    ("Mira Stone", "Autumn Letters", "Riverbank", "Folk", 2017, 191),
    ("Blue Avenue Trio", "Late Night Coffee", "Smoke & Keys", "Jazz", 2012, 268),
    ("Blue Avenue Trio", "Rainy Boulevard", "Smoke & Keys", "Jazz", 2012, 247),
]


def _id(text, n=11, base=64):
    """YouTube-style ids use 64 symbols; Spotify's are base62 (base=62: letters and digits only)."""
    alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_"
    digest = hashlib.sha256(text.encode()).digest()
    return "".join(alphabet[b % base] for b in digest[:n])


def _lyrics(artist, title, duration):
    words = title.split()
    lines = []
    for i in range(8):
        t = 5000 + i * (duration * 1000 - 10000) // 8
        w = words[i % len(words)]
        lines.append((t, f"{w} {('in the night', 'all around', 'calling me', 'far away')[i % 4]} ({artist})"))
    return lines


TRACKS = []
for n, (artist, title, album, genre, year, duration) in enumerate(_ROWS):
    TRACKS.append({
        "n": n, "artist": artist, "title": title, "album": album, "genre": genre, "year": year,
        "duration": duration,
        "video_id": _id("yt:" + artist + title),
        "spotify_id": _id("sp:" + artist + title, 22, 62),
        "lyrics": _lyrics(artist, title, duration),
    })
ALBUMS = {}
for t in TRACKS:
    ALBUMS.setdefault(t["album"], []).append(t)


def norm(text):
    return re.sub(r"[^a-z0-9]+", " ", (text or "").lower()).strip()


def search(query, limit=None):
    """Tracks whose artist / title / album hold every word of the query, best match first."""
    q = norm(query).split()
    scored = []
    for t in TRACKS:
        hay = norm(f"{t['artist']} {t['title']} {t['album']}")
        words = set(hay.split())
        if q and all(any(w.startswith(x) for w in words) for x in q):
            exact = sum(1 for x in q if x in norm(t["title"]).split())
            scored.append((-exact, t["n"], t))
    found = [t for _, _, t in sorted(scored, key=lambda s: (s[0], s[1]))]
    return found[:limit] if limit else found


def by_video_id(video_id):
    return next((t for t in TRACKS if t["video_id"] == video_id), None)


def by_spotify_id(spotify_id):
    return next((t for t in TRACKS if t["spotify_id"] == spotify_id), None)


def lrc(track):
    return "\n".join(f"[{ms // 60000:02d}:{ms // 1000 % 60:02d}.{ms % 1000 // 10:02d}] {line}"
                     for ms, line in track["lyrics"])


def plain_lyrics(track):
    return "\n".join(line for _, line in track["lyrics"])


def tones(track):
    """The track's melody: eight notes (Hz) drawn from its name."""
    digest = hashlib.sha256((track["artist"] + track["title"]).encode()).digest()
    return [220.0 * 2 ** ((b % 24) / 12) for b in digest[:8]]


def audio(track, seconds=8, rate=16000):
    """A short mono 16-bit WAV of the track's melody (what "playing the song" sounds like here)."""
    notes = tones(track)
    samples = bytearray()
    per_note = seconds * rate // len(notes)
    for f in notes:
        for i in range(per_note):
            samples += struct.pack("<h", int(12000 * math.sin(2 * math.pi * f * i / rate)))
    header = b"RIFF" + struct.pack("<I", 36 + len(samples)) + b"WAVEfmt " + struct.pack(
        "<IHHIIHH", 16, 1, 1, rate, rate * 2, 2, 16) + b"data" + struct.pack("<I", len(samples))
    return header + bytes(samples)
