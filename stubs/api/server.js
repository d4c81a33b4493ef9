// Stand-in for the app's own HTTP API server, which can't be had here: the endpoints of
// ro.daltenix.app.api.endpoints, worked out from what the app sends and reads. The catalogue
// (podcasts, shows, news, live radio, channels, notifications) comes from data.json beside this
// file; accounts, tokens, subscriptions, listens and push tokens live in memory for the server's
// life. Emailed codes are "sent" by writing them to stdout and to the mail file. Audio (a sine
// tone as WAV) and images (a solid-colour PNG) are made here and served by this server.
//
// Usage: node server.js [port (0 = any free port)] [mail file]
// Listens on 127.0.0.1 only; stops on SIGTERM/SIGINT, when a piped stdin closes, or when the
// parent process ends. Node.js 20, no packages.
'use strict';

const http = require('http');
const fs = require('fs');
const os = require('os');
const path = require('path');
const crypto = require('crypto');
const zlib = require('zlib');

const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const port = Number(process.argv[2] || 0);
const mailFile = process.argv[3] || process.env.DALTENIX_STUB_MAIL ||
    path.join(os.tmpdir(), 'daltenix-stub-mail.log');

class HttpError extends Error {
    constructor(status, message) {
        super(message);
        this.status = status;
    }
}

function fail(status, message) {
    throw new HttpError(status, message);
}

// ---- Catalogue ----

const byId = (list) => new Map(list.map((x) => [x.id, x]));
const podcasts = byId(data.podcasts);
const shows = byId(data.shows);
const interests = byId(data.interests);
const channels = byId(data.channels);
const notifications = byId(data.notifications);
const newsSections = new Map(data.news.map((s) => [s.slug, s]));
const episodes = new Map();
const podcastOf = new Map();
for (const p of data.podcasts) for (const e of p.episodes) { episodes.set(e.id, e); podcastOf.set(e.id, p); }
const recordings = new Map();
const showOf = new Map();
for (const s of data.shows) for (const r of s.recordings) { recordings.set(r.id, r); showOf.set(r.id, s); }

const newestFirst = (key) => (a, b) => (a[key] < b[key] ? 1 : a[key] > b[key] ? -1 : 0);
const allEpisodes = [...episodes.values()].sort(newestFirst('published_at'));
const allRecordings = [...recordings.values()].sort(newestFirst('recorded_at'));

// ---- State ----

let lastId = 1000; // ids made here start above the catalogue's
const newId = () => ++lastId;
const users = new Map(); // id -> account
const tokens = new Map(); // bearer token -> user id
const subscriptions = new Map(); // id -> { id, userId, podcastId, createdAt }
const listens = new Map(); // "userId/type/itemId" -> { id, userId, type, itemId, progress, updatedAt }
const pushTokens = new Map(); // device id -> { id, token, deviceType, deviceId, userId }
const channelLinks = new Map(); // link id -> { id, token, channelId }
const resetRequests = []; // { email, code, at }
let listenSeq = 0; // orders listens by their last save

function pad(n) {
    return String(n).padStart(2, '0');
}

function timestamp(d = new Date()) {
    return `${d.getFullYear()}-${pad(d.getMonth() + 1)}-${pad(d.getDate())} ` +
        `${pad(d.getHours())}:${pad(d.getMinutes())}:${pad(d.getSeconds())}`;
}

function hashPassword(password, salt) {
    return crypto.createHash('sha256').update(`${salt}:${password}`).digest('hex');
}

function sendMail(email, subject, code) {
    const line = `${timestamp()} to ${email}: ${subject} ${code}`;
    fs.appendFileSync(mailFile, line + '\n');
    console.log(`mail ${line}`);
}

function newCode() {
    return String(crypto.randomInt(1000000, 10000000));
}

function sendConfirmation(user) {
    user.code = newCode();
    sendMail(user.email, 'confirmation code', user.code);
}

function findByEmail(email) {
    const wanted = email.trim().toLowerCase();
    return [...users.values()].find((u) => u.email && u.email.toLowerCase() === wanted);
}

function issueToken(user) {
    const token = crypto.randomBytes(24).toString('hex');
    tokens.set(token, user.id);
    return token;
}

function userJson(u) {
    return { id: u.id, name: u.name, email: u.email, password: u.passwordHash != null, email_verified_at: u.verifiedAt };
}

function authJson(u) {
    return { data: { token: issueToken(u), user: userJson(u) } };
}

// ---- Request helpers ----

function bearer(ctx) {
    const header = ctx.headers.authorization || '';
    return header.startsWith('Bearer ') ? header.slice(7).trim() : null;
}

// The signed-in user if the request carries a valid token, else null.
function currentUser(ctx) {
    const id = tokens.get(bearer(ctx));
    return id != null ? users.get(id) : null;
}

function requireUser(ctx) {
    const user = currentUser(ctx);
    if (!user) fail(401, 'Unauthenticated.');
    return user;
}

function field(ctx, name, required = true) {
    const value = ctx.form.get(name);
    if (required && (value == null || value.trim() === '')) fail(422, `The ${name} field is required.`);
    return value == null ? null : value;
}

function idParam(value, what) {
    const id = Number(value);
    if (!Number.isInteger(id)) fail(404, `${what} not found.`);
    return id;
}

function found(map, id, what) {
    const item = map.get(idParam(id, what));
    if (!item) fail(404, `${what} not found.`);
    return item;
}

function paginate(ctx, list) {
    const size = data.page_size;
    const current = Math.max(1, parseInt(ctx.query.get('page'), 10) || 1);
    return {
        items: list.slice((current - 1) * size, current * size),
        pagination: { current_page: current, last_page: Math.max(1, Math.ceil(list.length / size)) },
    };
}

// Catalogue paths are kept relative in data.json; responses point them at this server.
function url(ctx, p) {
    return p == null ? null : ctx.base + p;
}

// ---- JSON of catalogue items ----

function listenOf(user, type, itemId) {
    return user ? listens.get(`${user.id}/${type}/${itemId}`) : undefined;
}

function listenJson(l) {
    return l ? { id: l.id, type: l.type, progress: l.progress, updated_at: l.updatedAt } : null;
}

function podcastJson(ctx, p) {
    return { id: p.id, name: p.name, image: url(ctx, p.image) };
}

function episodeJson(ctx, e, user) {
    const p = podcastOf.get(e.id);
    const listen = listenOf(user, 'episode', e.id);
    return {
        id: e.id,
        title: e.title,
        description: e.description,
        image: url(ctx, e.image || p.image),
        guests: e.guests,
        duration: e.duration,
        published_at: e.published_at,
        audio_url: url(ctx, `/media/audio/episode-${e.id}.wav`),
        video_url: e.video ? url(ctx, `/pages/videos/episode-${e.id}`) : null,
        share_url: url(ctx, `/pages/episodes/${e.id}`),
        progress: listen ? Math.trunc(listen.progress) : null,
        podcast: { id: p.id, name: p.name },
    };
}

function recordingJson(ctx, r) {
    const s = showOf.get(r.id);
    return {
        id: r.id,
        title: r.title,
        description: r.description,
        tag: s.title,
        image: url(ctx, r.image || s.image),
        duration: r.duration,
        recorded_at: r.recorded_at,
        audio_url: url(ctx, `/media/audio/recording-${r.id}.wav`),
        share_url: url(ctx, `/pages/recordings/${r.id}`),
    };
}

function tagsJson(ids) {
    return ids.map((id) => interests.get(id)).filter(Boolean);
}

function newsJson(ctx, n) {
    return { id: n.id, title: n.title, date: n.date, imageUrl: url(ctx, n.image), url: url(ctx, n.url) };
}

// The programme on air now, from the schedule's start times (local time).
function onAir() {
    const d = new Date();
    const now = `${pad(d.getHours())}:${pad(d.getMinutes())}`;
    const schedule = data.live.schedule;
    return schedule.filter((s) => s.from <= now).pop() || schedule[0];
}

function latestEpisode(podcastId) {
    return allEpisodes.find((e) => podcastOf.get(e.id).id === podcastId);
}

function subscriptionJson(ctx, s, user) {
    const p = podcasts.get(s.podcastId);
    const last = latestEpisode(p.id);
    return {
        id: s.id,
        podcast_id: p.id,
        created_at: s.createdAt,
        podcast: { ...podcastJson(ctx, p), lastepisode: last ? episodeJson(ctx, last, user) : null },
    };
}

function channelsJson(token) {
    const links = [...channelLinks.values()].filter((l) => l.token === token);
    return data.channels.map((c) => {
        const link = links.find((l) => l.channelId === c.id);
        return { id: c.id, name: c.name, subscribed: !!link, link_id: link ? link.id : null };
    });
}

function pushToken(ctx) {
    const token = ctx.query.get('token') ?? ctx.form.get('token');
    if (!token) fail(422, 'The token field is required.');
    return token;
}

// ---- Endpoints ----

const routes = [
    // Accounts
    ['POST', 'auth/token', (ctx) => {
        const email = field(ctx, 'email');
        const password = field(ctx, 'password');
        const user = findByEmail(email);
        if (!user || user.passwordHash == null || hashPassword(password, user.salt) !== user.passwordHash) {
            fail(401, 'These credentials do not match our records.');
        }
        return authJson(user);
    }],
    ['POST', 'auth/create', (ctx) => {
        const type = ctx.form.get('type') || 'email';
        if (type === 'email') {
            const name = field(ctx, 'name');
            const email = field(ctx, 'email').trim();
            const password = field(ctx, 'password');
            if (!/^[^@\s]+@[^@\s]+\.[^@\s]+$/.test(email)) fail(422, 'The email must be a valid email address.');
            if (password.length < 8) fail(422, 'The password must be at least 8 characters.');
            if (findByEmail(email)) fail(422, 'The email has already been taken.');
            const salt = crypto.randomBytes(8).toString('hex');
            const user = {
                id: newId(), name, email, salt, passwordHash: hashPassword(password, salt),
                verifiedAt: null, code: null, social: {}, interests: new Set(),
            };
            users.set(user.id, user);
            sendConfirmation(user);
            return authJson(user);
        }
        if (type !== 'google' && type !== 'facebook') fail(422, 'The selected type is invalid.');
        // A social account is found by its provider id, else joined to the account of its email,
        // else made; the provider vouches for the account, so it counts as confirmed.
        const socialId = field(ctx, `${type}_id`);
        const email = field(ctx, 'email', false)?.trim() || null;
        let user = [...users.values()].find((u) => u.social[type] === socialId) || (email && findByEmail(email));
        if (!user) {
            user = {
                id: newId(), name: field(ctx, 'name'), email, salt: null, passwordHash: null,
                verifiedAt: null, code: null, social: {}, interests: new Set(),
            };
            users.set(user.id, user);
        }
        user.social[type] = socialId;
        if (!user.verifiedAt) user.verifiedAt = timestamp();
        return authJson(user);
    }],
    ['POST', 'auth/logout', (ctx) => {
        requireUser(ctx);
        tokens.delete(bearer(ctx));
        return { message: 'Logged out.' };
    }],
    ['POST', 'auth/send-reset-password', (ctx) => {
        const email = field(ctx, 'email');
        const user = findByEmail(email);
        if (!user) fail(422, "We can't find a user with that email address.");
        const request = { email: user.email, code: newCode(), at: timestamp() };
        resetRequests.push(request);
        sendMail(user.email, 'reset password code', request.code);
        return { message: 'We have emailed your password reset code.' };
    }],
    ['POST', 'auth/confirm-email', (ctx) => {
        const user = requireUser(ctx);
        const code = field(ctx, 'token').trim();
        if (user.verifiedAt) return { message: 'The email is already confirmed.' };
        if (!user.code || code !== user.code) fail(422, 'The code is invalid.');
        user.verifiedAt = timestamp();
        user.code = null;
        return { message: 'The email is confirmed.' };
    }],
    ['POST', 'auth/resend-confirmation', (ctx) => {
        const user = requireUser(ctx);
        if (!user.email) fail(422, 'The account has no email address.');
        if (user.verifiedAt) fail(422, 'The email is already confirmed.');
        sendConfirmation(user);
        return { message: 'A new code was sent.' };
    }],
    ['POST', 'user/email', (ctx) => ({ response: !!findByEmail(field(ctx, 'email')) })],
    ['GET', 'user/me', (ctx) => ({ data: userJson(requireUser(ctx)) })],
    ['POST', 'user', (ctx) => {
        const user = requireUser(ctx);
        const name = field(ctx, 'name', false);
        const password = field(ctx, 'password', false);
        if (name != null && name.trim() === '') fail(422, 'The name field is required.');
        if (password != null) {
            if (password.length < 8) fail(422, 'The password must be at least 8 characters.');
            if (password !== field(ctx, 'confirm_password', false)) fail(422, 'The password confirmation does not match.');
        }
        if (name != null) user.name = name;
        if (password != null) {
            user.salt = crypto.randomBytes(8).toString('hex');
            user.passwordHash = hashPassword(password, user.salt);
        }
        return { data: userJson(user) };
    }],
    ['DELETE', 'user', (ctx) => {
        const user = requireUser(ctx);
        users.delete(user.id);
        for (const [token, id] of tokens) if (id === user.id) tokens.delete(token);
        for (const [id, s] of subscriptions) if (s.userId === user.id) subscriptions.delete(id);
        for (const [key, l] of listens) if (l.userId === user.id) listens.delete(key);
        for (const t of pushTokens.values()) if (t.userId === user.id) t.userId = null;
        return { message: 'The account is deleted.' };
    }],

    // Interests
    ['GET', 'interests', () => ({ data: data.interests })],
    ['GET', 'user/interests', (ctx) => ({ data: tagsJson([...requireUser(ctx).interests].sort((a, b) => a - b)) })],
    ['POST', 'user/interests', (ctx) => {
        const user = requireUser(ctx);
        const ids = ctx.form.getAll('interest_ids[]').map(Number);
        if (ids.some((id) => !interests.has(id))) fail(422, 'The selected interest is invalid.');
        user.interests = new Set(ids);
        return { data: tagsJson([...user.interests].sort((a, b) => a - b)) };
    }],

    // Dashboard, live radio, news
    ['GET', 'dashboard', (ctx) => ({
        data: data.dashboard.map((w) => {
            switch (w.type) {
                case 'live_text': {
                    const show = onAir();
                    return { type: w.type, title: show.title, value: show.value };
                }
                case 'live_audio': return { type: w.type, stream: url(ctx, data.live.audio) };
                case 'live_video': return { type: w.type, stream: url(ctx, data.live.video), image: url(ctx, data.live.thumbnail) };
                case 'news': return {
                    type: w.type, title: w.title, section: w.section,
                    items: newsSections.get(w.section).items.slice(0, 10).map((n) => newsJson(ctx, n)),
                };
                case 'podcasts': return { type: w.type, title: w.title, items: data.podcasts.map((p) => podcastJson(ctx, p)) };
                case 'recordings': return { type: w.type, title: w.title, items: allRecordings.slice(0, 10).map((r) => recordingJson(ctx, r)) };
                default: return w;
            }
        }),
    })],
    ['GET', 'livetext', (ctx) => {
        const show = onAir();
        return {
            data: [{
                title: show.title, value: show.value, audio: url(ctx, data.live.audio),
                video: url(ctx, data.live.video), thumbnail: url(ctx, data.live.thumbnail),
            }],
        };
    }],
    ['GET', 'news/:slug', (ctx, slug) => {
        const section = newsSections.get(slug);
        if (!section) fail(404, 'News section not found.');
        return { data: { title: section.title, items: section.items.map((n) => newsJson(ctx, n)) } };
    }],

    // Podcasts and episodes
    ['GET', 'podcasts', (ctx) => ({ data: data.podcasts.map((p) => podcastJson(ctx, p)) })],
    ['GET', 'podcasts/:id', (ctx, id) => {
        const p = found(podcasts, id, 'Podcast');
        const user = currentUser(ctx);
        const sub = user && [...subscriptions.values()].find((s) => s.userId === user.id && s.podcastId === p.id);
        const eps = allEpisodes.filter((e) => podcastOf.get(e.id) === p);
        const { items, pagination } = paginate(ctx, eps);
        return {
            data: {
                ...podcastJson(ctx, p), host: p.host, description: p.description,
                subscription: sub ? { id: sub.id } : null,
                links: p.links.map((l) => ({ name: l.name, url: url(ctx, l.url) })),
                episodes: items.map((e) => episodeJson(ctx, e, user)),
            },
            for_pagination: pagination,
        };
    }],
    ['GET', 'episodes/latest', (ctx) => {
        const user = currentUser(ctx);
        return { data: allEpisodes.slice(0, 10).map((e) => episodeJson(ctx, e, user)) };
    }],
    ['GET', 'episodes/:id', (ctx, id) => {
        const e = found(episodes, id, 'Episode');
        const user = currentUser(ctx);
        return { data: { ...episodeJson(ctx, e, user), listen: listenJson(listenOf(user, 'episode', e.id)), tags: tagsJson(e.tags) } };
    }],
    // Episodes on the user's interests from podcasts not followed yet; the newest ones otherwise.
    ['GET', 'recommendations', (ctx) => {
        const user = currentUser(ctx);
        let list = allEpisodes;
        if (user && user.interests.size) {
            const followed = new Set([...subscriptions.values()].filter((s) => s.userId === user.id).map((s) => s.podcastId));
            list = list.filter((e) => !followed.has(podcastOf.get(e.id).id) && e.tags.some((t) => user.interests.has(t)));
        }
        return { data: list.slice(0, 10).map((e) => episodeJson(ctx, e, user)) };
    }],

    // Subscriptions
    ['GET', 'subscriptions', (ctx) => {
        const user = requireUser(ctx);
        const list = [...subscriptions.values()].filter((s) => s.userId === user.id);
        return { data: list.map((s) => subscriptionJson(ctx, s, user)) };
    }],
    ['POST', 'subscriptions', (ctx) => {
        const user = requireUser(ctx);
        const p = found(podcasts, field(ctx, 'podcast_id'), 'Podcast');
        let sub = [...subscriptions.values()].find((s) => s.userId === user.id && s.podcastId === p.id);
        if (!sub) {
            sub = { id: newId(), userId: user.id, podcastId: p.id, createdAt: timestamp() };
            subscriptions.set(sub.id, sub);
        }
        return { data: subscriptionJson(ctx, sub, user) };
    }],
    ['DELETE', 'subscriptions/:id', (ctx, id) => {
        const user = requireUser(ctx);
        const sub = subscriptions.get(Number(id));
        if (!sub || sub.userId !== user.id) fail(404, 'Subscription not found.');
        subscriptions.delete(sub.id);
        return { message: 'Unsubscribed.' };
    }],

    // Listens: progress in seconds by episode or record, newest first
    ['GET', 'listens', (ctx) => {
        const user = requireUser(ctx);
        const type = ctx.query.get('type') || 'episode';
        if (type !== 'episode' && type !== 'record') fail(422, 'The selected type is invalid.');
        const list = [...listens.values()].filter((l) => l.userId === user.id && l.type === type)
            .sort(newestFirst('seq'));
        return {
            data: list.map((l) => type === 'episode'
                ? { ...listenJson(l), episode: episodeJson(ctx, episodes.get(l.itemId), user) }
                : { ...listenJson(l), record: { ...recordingJson(ctx, recordings.get(l.itemId)), show: { id: showOf.get(l.itemId).id, title: showOf.get(l.itemId).title } } }),
        };
    }],
    ['POST', 'listens', (ctx) => {
        const user = requireUser(ctx);
        const type = ctx.form.get('type') || 'episode';
        if (type !== 'episode' && type !== 'record') fail(422, 'The selected type is invalid.');
        const item = found(type === 'episode' ? episodes : recordings, field(ctx, 'episode_id'), type === 'episode' ? 'Episode' : 'Recording');
        const progress = Number(field(ctx, 'progress'));
        if (!(progress >= 0)) fail(422, 'The progress must be a number of seconds.');
        const key = `${user.id}/${type}/${item.id}`;
        const listen = listens.get(key) || { id: newId(), userId: user.id, type, itemId: item.id };
        Object.assign(listen, { progress, updatedAt: timestamp(), seq: ++listenSeq });
        listens.set(key, listen);
        return { data: listenJson(listen) };
    }],

    // Shows and recordings
    ['GET', 'shows', (ctx) => ({
        data: data.shows.map((s) => ({
            id: s.id, title: s.title, image: url(ctx, s.image),
            records: allRecordings.filter((r) => showOf.get(r.id) === s).map((r) => recordingJson(ctx, r)),
        })),
    })],
    ['GET', 'recordings', (ctx) => {
        const showId = ctx.query.get('filter[Emisiune]');
        const show = showId == null ? null : found(shows, showId, 'Show');
        const list = show ? allRecordings.filter((r) => showOf.get(r.id) === show) : allRecordings;
        const { items, pagination } = paginate(ctx, list);
        return { data: items.map((r) => recordingJson(ctx, r)), for_pagination: pagination };
    }],
    ['GET', 'recordings/:id', (ctx, id) => {
        const r = found(recordings, id, 'Recording');
        const s = showOf.get(r.id);
        return {
            data: {
                ...recordingJson(ctx, r), show: { id: s.id, title: s.title },
                listen: listenJson(listenOf(currentUser(ctx), 'record', r.id)), tags: tagsJson(r.tags),
            },
        };
    }],

    // Push tokens, notification channels (per push token) and notifications
    ['POST', 'notifications', (ctx) => {
        const deviceId = field(ctx, 'device_id');
        const entry = pushTokens.get(deviceId) || { id: newId(), deviceId };
        Object.assign(entry, { token: pushToken(ctx), deviceType: field(ctx, 'device_type'), userId: currentUser(ctx)?.id ?? null });
        pushTokens.set(deviceId, entry);
        return { data: { id: entry.id, token: entry.token, device_type: entry.deviceType, device_id: entry.deviceId } };
    }],
    ['GET', 'notifications/channels', (ctx) => ({ data: channelsJson(pushToken(ctx)) })],
    ['POST', 'notifications/channels', (ctx) => {
        const token = pushToken(ctx);
        const channel = found(channels, field(ctx, 'channel_id'), 'Channel');
        if (![...channelLinks.values()].some((l) => l.token === token && l.channelId === channel.id)) {
            const link = { id: newId(), token, channelId: channel.id };
            channelLinks.set(link.id, link);
        }
        return { data: { channels: channelsJson(token) } };
    }],
    ['DELETE', 'notifications/channels/:id', (ctx, id) => {
        found(channelLinks, id, 'Channel subscription');
        channelLinks.delete(Number(id));
        return { message: 'Unsubscribed.' };
    }],
    ['GET', 'getnotification/:id', (ctx, id) => {
        const n = found(notifications, id, 'Notification');
        return { data: { id: n.id, title: n.title, text: n.text.replaceAll('{base}', ctx.base) } };
    }],

    // Media and pages that the URLs above point at
    ['GET', 'media/audio/:name', (ctx, name) => media(ctx, name, '.wav', 'audio/wav', toneWav)],
    ['GET', 'media/images/:name', (ctx, name) => media(ctx, name, '.png', 'image/png', solidPng)],
    ['GET', 'pages/*', (ctx, page) => {
        const title = `DalteNix: ${decodeURIComponent(page)}`.replace(/[<&>]/g, '');
        return { raw: Buffer.from(`<!DOCTYPE html><html><head><meta charset="utf-8"><title>${title}</title></head>` +
            `<body><h1>${title}</h1></body></html>`), type: 'text/html; charset=utf-8' };
    }],
].map(([method, pattern, handler]) => ({
    method,
    regex: new RegExp('^' + pattern.replace(/:\w+/g, '([^/]+)').replace('*', '(.+)') + '$'),
    handler,
}));

// ---- Media made here ----

// A number from a name, so each file gets its own tone or colour.
function nameHash(name) {
    return crypto.createHash('md5').update(name).digest().readUInt32BE(0);
}

const mediaCache = new Map();

function media(ctx, name, ext, type, make) {
    if (!name.endsWith(ext)) fail(404, 'File not found.');
    if (!mediaCache.has(name)) mediaCache.set(name, make(nameHash(name)));
    return { raw: mediaCache.get(name), type };
}

// Four seconds of a sine tone, 16-bit PCM, 44.1 kHz, mono.
function toneWav(hash) {
    const rate = 44100;
    const samples = rate * 4;
    const freq = 220 + (hash % 440);
    const wav = Buffer.alloc(44 + samples * 2);
    wav.write('RIFF', 0);
    wav.writeUInt32LE(36 + samples * 2, 4);
    wav.write('WAVEfmt ', 8);
    wav.writeUInt32LE(16, 16);
    wav.writeUInt16LE(1, 20); // PCM
    wav.writeUInt16LE(1, 22); // mono
    wav.writeUInt32LE(rate, 24);
    wav.writeUInt32LE(rate * 2, 28);
    wav.writeUInt16LE(2, 32);
    wav.writeUInt16LE(16, 34);
    wav.write('data', 36);
    wav.writeUInt32LE(samples * 2, 40);
    for (let i = 0; i < samples; i++) {
        wav.writeInt16LE(Math.round(8000 * Math.sin((2 * Math.PI * freq * i) / rate)), 44 + i * 2);
    }
    return wav;
}

const crcTable = Array.from({ length: 256 }, (_, n) => {
    let c = n;
    for (let k = 0; k < 8; k++) c = c & 1 ? 0xedb88320 ^ (c >>> 1) : c >>> 1;
    return c >>> 0;
});

function crc32(buf) {
    let c = 0xffffffff;
    for (const b of buf) c = crcTable[(c ^ b) & 0xff] ^ (c >>> 8);
    return (c ^ 0xffffffff) >>> 0;
}

function pngChunk(type, body) {
    const out = Buffer.alloc(12 + body.length);
    out.writeUInt32BE(body.length, 0);
    out.write(type, 4);
    body.copy(out, 8);
    out.writeUInt32BE(crc32(out.subarray(4, 8 + body.length)), 8 + body.length);
    return out;
}

// A 64x64 PNG of one colour (8-bit RGB).
function solidPng(hash) {
    const size = 64;
    const rgb = [(hash >>> 16) & 0xff, (hash >>> 8) & 0xff, hash & 0xff];
    const header = Buffer.alloc(13);
    header.writeUInt32BE(size, 0);
    header.writeUInt32BE(size, 4);
    header.set([8, 2, 0, 0, 0], 8);
    const row = Buffer.from([0, ...Array.from({ length: size }, () => rgb).flat()]);
    const pixels = Buffer.concat(Array.from({ length: size }, () => row));
    return Buffer.concat([
        Buffer.from([0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a]),
        pngChunk('IHDR', header),
        pngChunk('IDAT', zlib.deflateSync(pixels)),
        pngChunk('IEND', Buffer.alloc(0)),
    ]);
}

// ---- Server ----

function sendRaw(req, res, status, type, body) {
    let start = 0;
    let end = body.length - 1;
    const range = /^bytes=(\d*)-(\d*)$/.exec(req.headers.range || '');
    if (status === 200 && range && type !== 'application/json; charset=utf-8' && (range[1] || range[2])) {
        start = range[1] ? Number(range[1]) : body.length - Number(range[2]);
        end = range[1] && range[2] ? Math.min(Number(range[2]), end) : end;
        if (start > end || start >= body.length) {
            res.writeHead(416, { 'Content-Range': `bytes */${body.length}` });
            return res.end();
        }
        status = 206;
        res.setHeader('Content-Range', `bytes ${start}-${end}/${body.length}`);
    }
    res.writeHead(status, { 'Content-Type': type, 'Content-Length': end - start + 1, 'Accept-Ranges': 'bytes' });
    res.end(req.method === 'HEAD' ? undefined : body.subarray(start, end + 1));
}

function handle(req, res, body) {
    const parsed = new URL(req.url, 'http://localhost');
    const route = parsed.pathname.replace(/\/+/g, '/').replace(/^\/|\/$/g, '');
    const method = req.method === 'HEAD' ? 'GET' : req.method;
    const ctx = {
        headers: req.headers,
        query: parsed.searchParams,
        form: new URLSearchParams((req.headers['content-type'] || '').includes('urlencoded') ? body : ''),
        base: `http://${req.headers.host || `127.0.0.1:${server.address().port}`}`,
    };
    let status = 200;
    let result;
    try {
        const matches = routes.filter((r) => r.regex.test(route));
        if (!matches.length) fail(404, 'Not found.');
        const r = matches.find((m) => m.method === method) || fail(405, 'Method not allowed.');
        result = r.handler(ctx, ...r.regex.exec(route).slice(1));
    } catch (e) {
        if (!(e instanceof HttpError)) console.error(e);
        status = e instanceof HttpError ? e.status : 500;
        result = { message: e instanceof HttpError ? e.message : 'Server error.' };
    }
    console.log(`${req.method} ${req.url} -> ${status}`);
    if (result.raw) return sendRaw(req, res, status, result.type, result.raw);
    sendRaw(req, res, status, 'application/json; charset=utf-8', Buffer.from(JSON.stringify(result)));
}

const server = http.createServer((req, res) => {
    const chunks = [];
    req.on('data', (c) => chunks.push(c));
    req.on('end', () => handle(req, res, Buffer.concat(chunks).toString('utf8')));
});

fs.writeFileSync(mailFile, '');
server.listen(port, '127.0.0.1', () => {
    console.log(`listening on http://127.0.0.1:${server.address().port}`);
    console.log(`mail file: ${mailFile}`);
});

function stop() {
    server.close();
    process.exit(0);
}

process.on('SIGTERM', stop);
process.on('SIGINT', stop);
process.stdout.on('error', stop);
// A piped stdin (as a test that spawns this server has) closes when the parent goes.
if (fs.fstatSync(0).isFIFO()) process.stdin.on('end', stop).on('close', stop).resume();

const parentPid = process.ppid;

function parentAlive() {
    try {
        const stat = fs.readFileSync('/proc/self/stat', 'utf8');
        return Number(stat.slice(stat.lastIndexOf(')') + 2).split(' ')[1]) === parentPid;
    } catch {
        try {
            process.kill(parentPid, 0);
            return true;
        } catch (e) {
            return e.code === 'EPERM';
        }
    }
}

setInterval(() => parentAlive() || stop(), 1000).unref();
