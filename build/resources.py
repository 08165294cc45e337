#!/usr/bin/env python3
"""Resources for the Maven build: takes in the AARs that maven-dependency-plugin copied to target/aars,
runs Debian's aapt once over the app's and the AARs' res/ folders and the app's assets, and writes R.java
for the app and for every AAR package, plus the test_config.properties through which Robolectric finds
the resources.

usage: resources.py <project dir> <framework-res.apk>
"""
import os, re, shutil, subprocess, sys, zipfile

project, framework = sys.argv[1], sys.argv[2]
target = os.path.join(project, "target")
main_res = os.path.join(project, "src", "main", "res")
main_assets = os.path.join(project, "src", "main", "assets")
manifest = os.path.join(project, "src", "main", "AndroidManifest.xml")
r_src = os.path.join(target, "generated-sources", "r")
aar_res = os.path.join(target, "aar-res")


def unpack_classes(zf, into):
    for name in zf.namelist():
        if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
            tmp = os.path.join(target, "tmp.jar")
            with open(tmp, "wb") as f:
                f.write(zf.read(name))
            with zipfile.ZipFile(tmp) as jar:
                for entry in jar.namelist():
                    if not entry.endswith("/") and entry != "META-INF/MANIFEST.MF":
                        jar.extract(entry, into)
            os.remove(tmp)


def fix_values(text):
    # aapt 1 reads neither <id name="x"/> nor the API 31 attribute android:lStar.
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'<attr\s+name="android:lStar"\s*/>', "", text)
    text = re.sub(r'<item\s+name="android:lStar"[^>]*>[^<]*</item>', "", text)
    text = re.sub(r'\s*android:lStar="[^"]*"', "", text)
    return text


shutil.rmtree(aar_res, ignore_errors=True)
libraries = []  # (package, R.txt text)
main_aars = set(os.listdir(os.path.join(target, "aars", "main"))) if os.path.isdir(os.path.join(target, "aars", "main")) else set()
for scope in ("main", "test"):
    folder = os.path.join(target, "aars", scope)
    if not os.path.isdir(folder):
        continue
    for aar in sorted(os.listdir(folder)):
        if scope == "test" and aar in main_aars:
            continue
        with zipfile.ZipFile(os.path.join(folder, aar)) as zf:
            unpack_classes(zf, os.path.join(target, "classes" if scope == "main" else "test-classes"))
            package = re.search(rb'package="([^"]+)"', zf.read("AndroidManifest.xml")).group(1).decode()
            names = zf.namelist()
            if "R.txt" in names and zf.read("R.txt").strip():
                libraries.append((package, zf.read("R.txt").decode()))
            res_files = [n for n in names if n.startswith("res/") and not n.endswith("/")]
            if res_files:
                out = os.path.join(aar_res, aar[:-4])
                shutil.rmtree(out, ignore_errors=True)
                for n in res_files:
                    dest = os.path.join(out, n[4:])
                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                    data = zf.read(n)
                    if n.endswith(".xml"):
                        data = fix_values(data.decode("utf-8")).encode("utf-8")
                    with open(dest, "wb") as f:
                        f.write(data)

os.makedirs(r_src, exist_ok=True)
symbols = os.path.join(target, "r-symbols")
os.makedirs(symbols, exist_ok=True)
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", framework,
           "-J", r_src, "-F", os.path.join(target, "resources.apk"), "--output-text-symbols", symbols,
           "-S", main_res]
if os.path.isdir(main_assets):
    command += ["-A", main_assets]
for folder in sorted(os.listdir(aar_res)) if os.path.isdir(aar_res) else []:
    command += ["-S", os.path.join(aar_res, folder)]
subprocess.run(command, check=True)

# Every AAR reads its own R class: write one with the names its R.txt has and the ids of this run.
app_symbols = [os.path.join(symbols, f) for f in os.listdir(symbols) if f.endswith(".txt")][0]
ids = {}
for line in open(app_symbols):
    parts = line.split(" ", 3)
    if len(parts) == 4:
        ids[(parts[1], parts[2])] = (parts[0], parts[3].strip())
app_package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
for package, text in libraries:
    if package == app_package:
        continue
    classes = {}
    for line in text.splitlines():
        parts = line.split(" ", 3)
        if len(parts) < 3 or (parts[1], parts[2]) not in ids:
            continue
        kind, value = ids[(parts[1], parts[2])]
        classes.setdefault(parts[1], []).append("        public static %s %s = %s;" % (kind, parts[2], value))
    folder = os.path.join(r_src, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % package)
        for kind, fields in sorted(classes.items()):
            f.write("    public static final class %s {\n%s\n    }\n" % (kind, "\n".join(fields)))
        f.write("}\n")

config = os.path.join(target, "classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\n" % manifest)
    f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.apk"))
    f.write("android_custom_package=%s\n" % app_package)
