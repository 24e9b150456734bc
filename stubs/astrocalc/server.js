// Stand-in for the astrology web service that the app asks (GetMoonPhase, QuickCalc,
// QuickAspectCalc, GetEvents), which can't be had here. A small HTTP server on 127.0.0.1 that
// computes its answers with astronomy-engine. The app reaches its fixed host through the JVM's
// http.proxyHost and http.proxyPort, so requests may come in proxy form (an absolute URI).
// Usage: node server.js [port, default 8642] [events.json for GetEvents]
const http = require('http');
const fs = require('fs');
const Astronomy = require('astronomy-engine');

const PLANETS = ['Sun', 'Moon', 'Mercury', 'Venus', 'Mars', 'Jupiter', 'Saturn', 'Uranus', 'Neptune', 'Pluto'];
const SIGNS = ['Aries', 'Taurus', 'Gemini', 'Cancer', 'Leo', 'Virgo', 'Libra', 'Scorpio', 'Sagittarius',
  'Capricorn', 'Aquarius', 'Pisces'];
const ASPECTS = { Conjunction: 0, Sextile: 60, Square: 90, Trine: 120, Opposition: 180 };
const PHASES = ['New', 'Waxing Crescent', 'First Quarter', 'Waxing Gibbous', 'Full', 'Waning Gibbous',
  'Last Quarter', 'Waning Crescent'];

const port = Number(process.argv[2] || 8642);
const events = process.argv[3] ? JSON.parse(fs.readFileSync(process.argv[3], 'utf8')) : [];

// Geocentric longitude on the true ecliptic of date, in degrees 0..360.
function longitude(name, time) {
  return Astronomy.Ecliptic(Astronomy.GeoVector(Astronomy.Body[name], time, true)).elon;
}

function planet(name, time) {
  const lon = longitude(name, time);
  const motion = (longitude(name, time.AddDays(0.01)) - lon + 540) % 360 - 180;
  return { planet: name, sign: SIGNS[Math.floor(lon / 30)], relativeDegree: lon % 30, retrograde: motion < 0 };
}

// The local day, month, year and "H:M" less offset hours, as a moment in UTC.
function moment(q) {
  const [h, m] = (q.get('time') || '0:0').split(':').map(Number);
  const utc = Date.UTC(+q.get('year'), q.get('month') - 1, +q.get('day'), h - q.get('offset'), m);
  return Astronomy.MakeTime(new Date(utc));
}

function localText(time, offset) {
  return new Date(time.date.getTime() + offset * 3600000).toISOString().slice(0, 16).replace('T', ' ');
}

// Each pair of the ten bodies within orb degrees of an aspect, with its distance from exact.
function calc(q) {
  const time = moment(q);
  const orb = Number(q.get('constraints'));
  const planets = PLANETS.map((name) => planet(name, time));
  const lons = planets.map((p) => SIGNS.indexOf(p.sign) * 30 + p.relativeDegree);
  const transitData = [];
  for (let i = 0; i < PLANETS.length; i++) {
    for (let j = i + 1; j < PLANETS.length; j++) {
      const angle = Math.abs((lons[i] - lons[j] + 540) % 360 - 180);
      for (const [aspect, exact] of Object.entries(ASPECTS)) {
        if (Math.abs(angle - exact) <= orb) {
          transitData.push({ NatalPlanet: PLANETS[i], TransitPlanet: PLANETS[j], NatalPlanetInt: i,
            TransitPlanetInt: j, Aspect: aspect, Declination: Math.abs(angle - exact) });
        }
      }
    }
  }
  return { planets, transitData };
}

function moonPhase(q) {
  const time = moment(q);
  const offset = Number(q.get('offset'));
  const segment = Math.floor(((Astronomy.MoonPhase(time) + 22.5) % 360) / 45);
  const lon = longitude('Moon', time);
  const newMoon = Astronomy.SearchMoonPhase(0, time, 40);
  const fullMoon = Astronomy.SearchMoonPhase(180, time, 40);
  const next = newMoon.ut < fullMoon.ut ? ['New', newMoon] : ['Full', fullMoon];
  // The Moon's next sign, and whether it makes an exact major aspect to another body before then.
  const target = (Math.floor(lon / 30) + 1) * 30;
  const ingress = Astronomy.Search((t) => (longitude('Moon', t) - target + 540) % 360 - 180, time, time.AddDays(3));
  const aspected = PLANETS.filter((name) => name !== 'Moon').some((name) => {
    const from = (lon - longitude(name, time) + 360) % 360;
    const to = from + (longitude('Moon', ingress) - longitude(name, ingress) - from + 720) % 360;
    return [60, 90, 120, 180, 240, 270, 300, 360].some((a) => a > from && a <= to);
  });
  const enters = 'Moon enters ' + SIGNS[(target / 30) % 12] + ' ' + localText(ingress, offset);
  const inSign = (name) => {
    const p = planet(name, time);
    return name + ' in ' + p.sign + (p.retrograde ? ' retrograde' : '');
  };
  return {
    Type: PHASES[segment], IntType: String(segment), Segment: String(segment),
    Sign: SIGNS[Math.floor(lon / 30)], Degree: lon % 30,
    NextMoon: next[0] + ' moon ' + localText(next[1], offset),
    MoonVoid: aspected ? enters : 'Void of course until ' + enters,
    Mercury: inSign('Mercury'), Venus: inSign('Venus'),
  };
}

const ROUTES = {
  getmoonphase: moonPhase,
  quickcalc: calc,
  quickaspectcalc: calc,
  getevents: (q) => events.filter((e) => String(e.ActivityID) === q.get('activityid')),
};

http.createServer((req, res) => {
  const url = new URL(req.url, 'http://127.0.0.1');
  const route = ROUTES[url.pathname.split('/').pop().toLowerCase()];
  if (!route) {
    res.writeHead(404).end();
    return;
  }
  res.writeHead(200, { 'Content-Type': 'application/json; charset=utf-8' });
  res.end(JSON.stringify({ d: route(url.searchParams) }));
}).listen(port, '127.0.0.1', () => console.log('astro service stand-in on 127.0.0.1:' + port));
