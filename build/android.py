#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin at generate-sources).

1. Unzips each AAR that maven-dependency-plugin copied to target/aars: its classes.jar and libs/*.jar go into
   target/classes (Maven puts no AAR on a class path), its res/ into a copy that Debian's aapt v1 accepts.
2. Runs aapt over src/main/res and the libraries' res: R.java for the app, the resources package for Robolectric.
3. Writes an R class for each library package from the library's R.txt, with the app's ids (AARs ship no R class).
4. Writes com/android/tools/test_config.properties, which Robolectric reads from the test class path.
"""
import os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
AARS = os.path.join(TARGET, 'aars')
RES_COPY = os.path.join(TARGET, 'aar-res')
CLASSES = os.path.join(TARGET, 'classes')
R_SRC = os.path.join(TARGET, 'generated-sources', 'r')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')
APP_PACKAGE = 'com.landebex.rl'
# aapt v1 knows framework attributes up to API 29 only.
NEWER_API = re.compile(r'-v(3\d|[4-9]\d)$')
LSTAR_LOCAL = 'lStarCompat'


def unzip_classes(aar, jar_names):
    for name in jar_names:
        with zipfile.ZipFile(aar.open(name)) as jar:
            for entry in jar.namelist():
                if entry.endswith('/') or (entry.startswith('META-INF/') and not entry.endswith('.kotlin_module')):
                    continue
                path = os.path.join(CLASSES, entry)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, 'wb') as out:
                    out.write(jar.read(entry))


def fix_values(text):
    """Rewrites a values file into what aapt v1 accepts."""
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr format="float" name="%s"/>' % LSTAR_LOCAL, text)
    text = re.sub(r'<attr[^>]*format="[^"]*"[^>]*name="android:[^"]+"[^>]*/>', lambda m: re.sub(r'\s*format="[^"]*"', '', m.group(0)), text)
    return text


def copy_res(name, aar, macros):
    files = [n for n in aar.namelist() if n.startswith('res/') and not n.endswith('/')]
    if not files:
        return None
    root = os.path.join(RES_COPY, name)
    for entry in files:
        folder = entry.split('/')[1]
        if NEWER_API.search(folder):
            continue
        data = aar.read(entry)
        if entry.endswith('.xml'):
            text = data.decode('utf-8')
            if folder.startswith('values'):
                text = fix_values(text)
                for macro in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[macro.group(1)] = macro.group(2).strip()
                text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            elif folder.startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            data = text.encode('utf-8')
        path = os.path.join(root, entry)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'wb') as out:
            out.write(data)
    return os.path.join(root, 'res')


def inline_macros(res_dirs, macros):
    def resolve(value):
        while value.startswith('@macro/'):
            value = macros[value[len('@macro/'):]]
        return value
    for res in res_dirs:
        for folder, _, names in os.walk(res):
            for name in names:
                if not name.endswith('.xml'):
                    continue
                path = os.path.join(folder, name)
                with open(path, encoding='utf-8') as f:
                    text = f.read()
                if '@macro/' in text:
                    text = re.sub(r'@macro/[A-Za-z0-9_.]+', lambda m: resolve(m.group(0)), text)
                    with open(path, 'w', encoding='utf-8') as f:
                        f.write(text)


def read_symbols(path):
    """R.txt lines: '<int|int[]> <type> <name> <value>'."""
    symbols = {}
    with open(path) as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_library_r(package, symbol_keys, app_symbols):
    by_type = {}
    for java_type, kind, name in symbol_keys:
        lookup = name.replace('_android_lStar', '_' + LSTAR_LOCAL)
        value = app_symbols.get((kind, lookup), (java_type, '{ }' if java_type == 'int[]' else '0'))[1]
        by_type.setdefault(kind, []).append('    public static %s %s = %s;' % (java_type, name, value))
    lines = ['package %s;' % package, '', 'public final class R {']
    for kind in sorted(by_type):
        lines.append('  public static final class %s {' % kind)
        lines.extend(sorted(set(by_type[kind])))
        lines.append('  }')
    lines.append('}')
    folder = os.path.join(R_SRC, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w') as f:
        f.write('\n'.join(lines) + '\n')


def main():
    for folder in (RES_COPY, R_SRC):
        shutil.rmtree(folder, ignore_errors=True)
    os.makedirs(CLASSES, exist_ok=True)
    macros, res_dirs, libraries = {}, [], {}
    for file in sorted(os.listdir(AARS)):
        with zipfile.ZipFile(os.path.join(AARS, file)) as aar:
            names = aar.namelist()
            unzip_classes(aar, [n for n in names if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))])
            res = copy_res(file[:-4], aar, macros)
            if res:
                res_dirs.append(res)
            if 'R.txt' in names:
                package = re.search(r'package="([^"]+)"', aar.read('AndroidManifest.xml').decode('utf-8')).group(1)
                keys = [tuple(l.split()[:3]) for l in aar.read('R.txt').decode('utf-8').splitlines() if l.strip()]
                if keys:
                    libraries.setdefault(package, set()).update(keys)
    inline_macros(res_dirs, macros)
    os.makedirs(R_SRC, exist_ok=True)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK,
               '-S', os.path.join(BASE, 'src', 'main', 'res')]
    for res in res_dirs:
        command += ['-S', res]
    command += ['-A', os.path.join(BASE, 'src', 'main', 'assets'), '-J', R_SRC,
                '--output-text-symbols', TARGET, '-F', os.path.join(TARGET, 'resources.ap_')]
    subprocess.run(command, check=True)
    app_symbols = read_symbols(os.path.join(TARGET, 'R.txt'))
    for package, keys in libraries.items():
        if package != APP_PACKAGE:
            write_library_r(package, keys, app_symbols)
    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (MANIFEST, os.path.join(TARGET, 'resources.ap_'), APP_PACKAGE))


if __name__ == '__main__':
    sys.exit(main())
