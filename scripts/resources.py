#!/usr/bin/env python3
"""Build step (Maven's generate-sources): unpacks the AARs that maven-dependency-plugin copied into
target/aars, puts their classes on the class path (target/classes; androidx.test into
target/test-classes), mends their res for Debian's aapt v1, then compiles the app's res, assets and
manifest with them into target/resources.ap_ and writes the libraries' R classes to
target/generated-sources/r. The app's own R stays src/main/java/com/fentarex/location/R.java,
pinned by res/values/public.xml. Last it writes the properties Robolectric reads to find it all."""
import glob
import os
import re
import shutil
import subprocess
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
MAIN = os.path.join(BASE, "src", "main")
GEN = os.path.join(TARGET, "generated-sources", "r")
APK = os.path.join(TARGET, "resources.ap_")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unzip_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if not name.endswith("/") and name != "META-INF/MANIFEST.MF":
                z.extract(name, dest)


def fix_styleable(block):
    seen = set()

    def attr(m):
        tag = m.group(0)
        name = re.search(r'name="([^"]+)"', tag).group(1)
        if name in seen and tag.endswith("/>"):
            return ""  # a repeated <attr> inside one declare-styleable: keep the first
        seen.add(name)
        if name.startswith("android:"):
            tag = re.sub(r'\s+format="[^"]*"', "", tag)
        return tag

    return re.sub(r"<attr\b[^>]*>", attr, block)


def fix_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
    return re.sub(r"<declare-styleable\b.*?</declare-styleable>", lambda m: fix_styleable(m.group(0)),
                  text, flags=re.S)


def rewrite(path, fix):
    with open(path, encoding="utf-8") as f:
        text = f.read()
    new = fix(text)
    if new != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(new)


def newest(paths):
    times = [0.0]
    for p in paths:
        for root, _, files in os.walk(p) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            times += [os.path.getmtime(os.path.join(root, f)) for f in files]
    return max(times)


def main():
    aars = sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar")))
    inputs = [os.path.join(MAIN, "res"), os.path.join(MAIN, "assets"),
              os.path.join(MAIN, "AndroidManifest.xml"), __file__] + aars
    stamp = os.path.join(TARGET, "aapt.stamp")
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= newest(inputs) \
            and os.path.isdir(os.path.join(TARGET, "classes", "androidx")):
        return
    res_dirs, packages = [], []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        out = os.path.join(TARGET, "aar", name)
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        classes = os.path.join(TARGET, "test-classes" if name.startswith("androidx.test.") else "classes")
        for jar in glob.glob(os.path.join(out, "classes.jar")) + glob.glob(os.path.join(out, "libs", "*.jar")):
            unzip_classes(jar, classes)
        res = os.path.join(out, "res")
        if not os.path.isdir(res) or not any(os.scandir(res)):
            continue
        for path in glob.glob(os.path.join(res, "values*", "*.xml")):
            rewrite(path, fix_values)
        for path in glob.glob(os.path.join(res, "layout*", "*.xml")):
            rewrite(path, lambda t: t.replace('"@id/', '"@+id/'))
        with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
        res_dirs += ["-S", res]

    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay",
                    "-M", os.path.join(MAIN, "AndroidManifest.xml"), "-S", os.path.join(MAIN, "res")]
                   + res_dirs + ["-A", os.path.join(MAIN, "assets"),
                                 "--extra-packages", ":".join(sorted(set(packages))),
                                 "-I", FRAMEWORK, "-J", GEN, "-F", APK], check=True)
    # The app's R is the first commit's R.java, whose ids public.xml pins.
    os.remove(os.path.join(GEN, "com", "fentarex", "location", "R.java"))

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\n"
                "android_custom_package=com.fentarex.location\n"
                % (os.path.join(MAIN, "AndroidManifest.xml"), os.path.join(MAIN, "assets"), APK))
    open(stamp, "w").close()


if __name__ == "__main__":
    main()
