#!/usr/bin/env python3
"""Resolve a dependency closure the way Gradle does (highest version wins, POM
<dependencyManagement> of androidx POMs taken as constraints, KMP root modules
replaced by their -android/-jvm variant) and print it as a flat Maven
<dependencies> block in which every entry excludes all of its transitive
dependencies.  Only POMs of artifacts in the closure are fetched (cached).

usage: flatdeps.py SCOPE g:a:v[:type] ... [-- SCOPE g:a:v ...]
"""
import os, re, sys, urllib.request, xml.etree.ElementTree as ET
from functools import cmp_to_key

CENTRAL = os.environ["MAVEN_REPO_URL"].rstrip("/")  # the Maven Central base URL that this machine reaches
CACHE = os.environ.get("POMCACHE", os.path.expanduser("~/.cache/flatdeps-poms"))
os.makedirs(CACHE, exist_ok=True)


def fetch(path):
    f = os.path.join(CACHE, path.replace("/", "_"))
    if os.path.exists(f):
        data = open(f, "rb").read()
        return data or None
    try:
        data = urllib.request.urlopen(CENTRAL + "/" + path, timeout=30).read()
    except Exception:
        data = b""
    open(f, "wb").write(data)
    return data or None


def exists(g, a, v, ext):
    f = os.path.join(CACHE, "HEAD_%s_%s_%s.%s" % (g, a, v, ext))
    if os.path.exists(f):
        return open(f).read() == "1"
    req = urllib.request.Request("%s/%s/%s/%s/%s-%s.%s" % (CENTRAL, g.replace(".", "/"), a, v, a, v, ext), method="HEAD")
    try:
        ok = urllib.request.urlopen(req, timeout=30).status == 200
    except Exception:
        ok = False
    open(f, "w").write("1" if ok else "0")
    return ok


def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ""))
        else:  # alpha < beta < rc < release
            out.append((0 if re.match(r"(alpha|beta|rc|dev|m)\d*", p.lower()) else 1, 0, p))
    return out


def vmax(a, b):
    if a is None:
        return b
    if b is None:
        return a
    return a if vkey(a) >= vkey(b) else b


def clean_version(v):
    v = v.strip()
    m = re.match(r"^\[([^,\]]+)(,\s*([^\]\)]*))?[\]\)]$", v)
    if m:
        return m.group(1).strip()
    return v


NS = {"m": "http://maven.apache.org/POM/4.0.0"}


class Pom:
    cache = {}

    @classmethod
    def get(cls, g, a, v):
        k = (g, a, v)
        if k not in cls.cache:
            cls.cache[k] = Pom(g, a, v)
        return cls.cache[k]

    def __init__(self, g, a, v):
        self.g, self.a, self.v = g, a, v
        data = fetch("%s/%s/%s/%s-%s.pom" % (g.replace(".", "/"), a, v, a, v))
        if data is None:
            raise SystemExit("no POM for %s:%s:%s" % (g, a, v))
        root = ET.fromstring(re.sub(rb'xmlns="[^"]+"', b"", data, count=1))
        self.root = root
        self.parent = None
        p = root.find("parent")
        if p is not None:
            self.parent = Pom.get(p.findtext("groupId"), p.findtext("artifactId"), p.findtext("version"))
        self.packaging = (root.findtext("packaging") or "jar").strip()
        self.props = dict(self.parent.props) if self.parent else {}
        pr = root.find("properties")
        if pr is not None:
            for e in pr:
                self.props[e.tag] = (e.text or "").strip()
        self.props.update({"project.version": v, "project.groupId": g, "version": v, "pom.version": v,
                           "project.parent.version": self.parent.v if self.parent else v})
        self.managed = dict(self.parent.managed) if self.parent else {}
        self.own_managed = {}
        for d in root.findall("dependencyManagement/dependencies/dependency"):
            dg, da, dv = self.i(d.findtext("groupId")), self.i(d.findtext("artifactId")), self.i(d.findtext("version") or "")
            if d.findtext("scope") == "import" and d.findtext("type") == "pom":
                bom = Pom.get(dg, da, clean_version(dv))
                self.managed.update(bom.managed)
                continue
            self.managed[(dg, da)] = clean_version(dv)
            self.own_managed[(dg, da)] = clean_version(dv)
        self.deps = []
        for d in root.findall("dependencies/dependency"):
            scope = (d.findtext("scope") or "compile").strip()
            if scope not in ("compile", "runtime") or (d.findtext("optional") or "").strip() == "true":
                continue
            dg, da = self.i(d.findtext("groupId")), self.i(d.findtext("artifactId"))
            dv = d.findtext("version")
            dv = clean_version(self.i(dv)) if dv else self.managed.get((dg, da))
            if dv is None:
                # a version managed by a BOM that Maven Central lacks (compose-bom): the roots pin it
                print("flatdeps: no version for %s:%s in %s:%s:%s, skipped" % (dg, da, g, a, v), file=sys.stderr)
                continue
            ex = set()
            for e in d.findall("exclusions/exclusion"):
                ex.add((e.findtext("groupId"), e.findtext("artifactId")))
            self.deps.append((dg, da, dv, (d.findtext("type") or "jar").strip(), frozenset(ex)))

    def i(self, s):
        if s is None:
            return None
        for _ in range(5):
            s2 = re.sub(r"\$\{([^}]+)\}", lambda m: self.props.get(m.group(1), m.group(0)), s)
            if s2 == s:
                break
            s = s2
        return s.strip()


def excluded(g, a, ex):
    return any((eg in ("*", g)) and (ea in ("*", a)) for eg, ea in ex)


def resolve(roots, pinned):
    """roots: list of (g, a, v). pinned: {(g,a): v} never changed."""
    selected = {}
    for g, a, v in roots:
        selected[(g, a)] = vmax(selected.get((g, a)), v)
    selected.update(pinned)
    while True:
        reqs = dict(selected)
        constraints = {}
        seen = set()
        order = []
        stack = [(g, a, frozenset()) for g, a, _ in roots]
        while stack:
            g, a, ex = stack.pop(0)
            if (g, a, ex) in seen:
                continue
            seen.add((g, a, ex))
            if (g, a) not in order:
                order.append((g, a))
            pom = Pom.get(g, a, selected[(g, a)])
            for k, cv in pom.own_managed.items():
                constraints[k] = vmax(constraints.get(k), cv)
            for dg, da, dv, dt, dex in pom.deps:
                if excluded(dg, da, ex):
                    continue
                if (dg, da) not in pinned:
                    reqs[(dg, da)] = vmax(reqs.get((dg, da)), dv)
                    if (dg, da) not in selected:
                        selected[(dg, da)] = reqs[(dg, da)]
                stack.append((dg, da, ex | dex))
        new = dict(selected)
        for k in list(new):
            if k in pinned:
                continue
            new[k] = vmax(reqs.get(k), new[k])
            if k in constraints:
                new[k] = vmax(new[k], constraints[k])
        if new == selected:
            return order, selected
        selected = new


def artifact_of(g, a, v):
    """-> type to declare ('aar'/'jar') or None for a POM-only / KMP root module."""
    pom = Pom.get(g, a, v)
    for dg, da, dv, dt, _ in pom.deps:
        if dg == g and da in (a + "-android", a + "-jvm") and clean_version(dv) == v:
            return None  # KMP root: its -android/-jvm variant carries the classes
    if pom.packaging == "pom":
        return None
    if pom.packaging == "aar" or (not exists(g, a, v, "jar") and exists(g, a, v, "aar")):
        return "aar"
    return "jar" if exists(g, a, v, "jar") else None


def main(argv):
    groups, cur = [], None
    for x in argv:
        if x in ("compile", "test", "provided", "runtime"):
            cur = [x, []]
            groups.append(cur)
        elif x == "--":
            continue
        else:
            cur[1].append(tuple(x.split(":")[:3]))
    done = {}
    out = []
    for scope, roots in groups:
        order, selected = resolve(roots, {k: v for k, v in done.items()})
        for g, a in order:
            if (g, a) in done:
                continue
            v = selected[(g, a)]
            done[(g, a)] = v
            t = artifact_of(g, a, v)
            if t is None:
                continue
            out.append((g, a, v, t, scope))
    for g, a, v, t, scope in sorted(out, key=lambda r: (r[4] != "compile", r[0], r[1])):
        print("    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s%s<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
              % (g, a, v, "<type>aar</type>" if t == "aar" else "", "" if scope == "compile" else "<scope>%s</scope>" % scope))


if __name__ == "__main__":
    main(sys.argv[1:])
