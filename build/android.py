#!/usr/bin/env python3
"""Android build step that Maven has no plugin for (run by exec-maven-plugin in generate-sources).

1. Unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes.jar (and
   libs/*.jar) into target/classes, or target/test-classes for the test runner's own AARs.
2. Copies the AARs' res folders, rewritten where Debian's aapt (Android 10) refuses their syntax.
3. Runs aapt once over the app's res and every AAR's res: the R classes (the app's and each
   library's package) into target/generated-sources/r, the packed resources into target/app.ap_.
4. Writes com/android/tools/test_config.properties, which tells Robolectric where they are.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
TEST_AARS = ("monitor-", "espresso-idling-resource-")
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
PACKAGE = "fr.velvitec.raspismsrelay"


def unpack_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith("/") or name == "META-INF/MANIFEST.MF" or re.search(r"META-INF/[^/]+\.(SF|RSA|DSA)$", name):
                continue
            out = os.path.join(dest, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with z.open(name) as src, open(out, "wb") as dst:
                shutil.copyfileobj(src, dst)


def fix_values(text, macros):
    # aapt 10 knows neither <macro> nor the short forms that newer aapt accepts.
    text = re.sub(r"<macro name=\"[^\"]+\">[^<]*</macro>", "", text)
    for name, value in macros.items():
        text = text.replace("@macro/" + name, value)
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r"<attr format=\"[^\"]+\" name=\"(android:[^\"]+)\"", r'<attr name="\1"', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    return text


def copy_res(src, dest, macros):
    for root, _, files in os.walk(src):
        for f in files:
            path = os.path.join(root, f)
            out = os.path.join(dest, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if f.endswith(".xml"):
                with open(path, encoding="utf-8") as h:
                    text = h.read()
                if "/values" in root:
                    text = fix_values(text, macros)
                else:
                    text = text.replace("@macro/", "@")
                    for name, value in macros.items():
                        text = text.replace('"@' + name + '"', '"' + value + '"')
                    text = re.sub(r"=\"@id/", '="@+id/', text)
                with open(out, "w", encoding="utf-8") as h:
                    h.write(text)
            else:
                shutil.copyfile(path, out)


def main():
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    res_dirs, packages, macros = [], [], {}
    for aar in sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar"))):
        stem = os.path.basename(aar)[:-4]
        unpacked = os.path.join(TARGET, "aar", stem)
        if not os.path.isdir(unpacked):
            with zipfile.ZipFile(aar) as z:
                z.extractall(unpacked)
            dest = test_classes if stem.startswith(TEST_AARS) else classes
            for jar in [os.path.join(unpacked, "classes.jar")] + glob.glob(os.path.join(unpacked, "libs", "*.jar")):
                if os.path.exists(jar):
                    unpack_classes(jar, dest)
        if stem.startswith(TEST_AARS) or not os.path.isdir(os.path.join(unpacked, "res")):
            continue
        with open(os.path.join(unpacked, "AndroidManifest.xml"), encoding="utf-8") as h:
            packages.append(re.search(r'package="([^"]+)"', h.read()).group(1))
        for values in glob.glob(os.path.join(unpacked, "res", "values*", "*.xml")):
            with open(values, encoding="utf-8") as h:
                for name, value in re.findall(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", h.read()):
                    macros[name] = value
        res_dirs.append(os.path.join(unpacked, "res"))

    fixed = []
    for res in res_dirs:
        out = os.path.join(TARGET, "aar-res", os.path.basename(os.path.dirname(res)))
        if not os.path.isdir(out):
            copy_res(res, out, macros)
        fixed.append(out)

    r_dir = os.path.join(TARGET, "generated-sources", "r")
    os.makedirs(r_dir, exist_ok=True)
    apk = os.path.join(TARGET, "app.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "--max-res-version", "29", "-M", MANIFEST, "-I", FRAMEWORK,
           "-S", os.path.join(BASE, "src/main/res")]
    for res in fixed:
        cmd += ["-S", res]
    cmd += ["--extra-packages", ":".join(sorted(set(packages) - {PACKAGE})), "-J", r_dir, "-F", apk]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stderr)
        sys.exit(result.returncode)

    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as h:
        h.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (MANIFEST, apk, PACKAGE))


if __name__ == "__main__":
    main()
