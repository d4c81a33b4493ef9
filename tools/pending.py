#!/usr/bin/env python3
"""Links every file of src/main/java into TARGETDIR/src-main (the build's source directory), less the
files that pending.txt names (one path a line, relative to src/main/java; # starts a comment):
the sources that do not compile yet. Goes when pending.txt is empty.

usage: pending.py BASEDIR TARGETDIR
"""
import os, shutil, sys

base, target = sys.argv[1], sys.argv[2]
src = os.path.join(base, "src/main/java")
out = os.path.join(target, "src-main")
lst = os.environ.get("PENDING_LIST", os.path.join(base, "pending.txt"))
pending = set()
if os.path.exists(lst):
    for line in open(lst, encoding="utf-8"):
        line = line.split("#", 1)[0].strip()
        if line:
            pending.add(line)
shutil.rmtree(out, ignore_errors=True)
kept = 0
for root, _, files in os.walk(src):
    for fn in files:
        rel = os.path.relpath(os.path.join(root, fn), src)
        if rel in pending:
            continue
        dst = os.path.join(out, rel)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        os.symlink(os.path.abspath(os.path.join(src, rel)), dst)
        kept += 1
print("pending: %d files built, %d pending" % (kept, len(pending)))
