"""Plain stand-in for the AdsBitvex ad network (stubs/, see README.md "Stubs"), host sdk.adsbitvex.com.

GET /functions/v1/ad-script?appid=ID answers the SDK script that the rewarded-ad overlay
(ad/AdsBitvexOverlay.kt) loads: it defines window.showadsbitvex(), which puts a full-screen
position:fixed DIV with a short countdown on the page and resolves when it ends (the reward), or
rejects when the app id is missing. No real ads, no tracking, no limits of its own.
"""
import json

SECONDS = 5
SCRIPT = """(function () {
  var appId = %s;
  window.showadsbitvex = function () {
    return new Promise(function (resolve, reject) {
      if (!appId) { reject('invalid appid'); return; }
      var ad = document.createElement('div');
      ad.style.position = 'fixed';
      ad.style.zIndex = '2147483647';
      ad.style.left = ad.style.top = '0';
      ad.style.width = ad.style.height = '100%%';
      ad.style.background = '#202040';
      ad.style.color = '#fff';
      ad.style.font = '20px sans-serif';
      ad.style.display = 'flex';
      ad.style.alignItems = 'center';
      ad.style.justifyContent = 'center';
      document.body.appendChild(ad);
      var left = %d;
      (function tick() {
        ad.textContent = 'Stand-in ad: ' + left + ' s';
        if (left-- <= 0) { ad.remove(); resolve(); } else { setTimeout(tick, 1000); }
      })();
    });
  };
})();
"""


def handle(req):
    if req.route_path == "/functions/v1/ad-script":
        return 200, "application/javascript", SCRIPT % (json.dumps(req.query.get("appid", "")), SECONDS)
    return 404, "text/plain", "not found"


ROUTES = {"sdk.adsbitvex.com": handle}
