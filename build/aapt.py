#!/usr/bin/env python3
"""Unpacks the aar dependencies and runs Debian's aapt once to make R and the resource apk.

Usage: aapt.py <build dir>. Each aar in <build dir>/aar gives its classes.jar to <build dir>/classes,
its res/ (with aapt v1's <item type="id"> form) and its manifest package to the aapt run.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

build = os.path.abspath(sys.argv[1])
classes = os.path.join(build, 'classes')
libres = os.path.join(build, 'aar-res')
gen = os.path.join(build, 'generated-sources', 'r')
shutil.rmtree(libres, ignore_errors=True)
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(classes, exist_ok=True)
os.makedirs(gen, exist_ok=True)

packages, resdirs = [], []
aardir = os.path.join(build, 'aar')
for name in sorted(os.listdir(aardir) if os.path.isdir(aardir) else []):
    if not name.endswith('.aar'):
        continue
    with zipfile.ZipFile(os.path.join(aardir, name)) as aar:
        if 'classes.jar' in aar.namelist():
            jar = os.path.join(build, 'classes.jar.tmp')
            with open(jar, 'wb') as f:
                f.write(aar.read('classes.jar'))
            with zipfile.ZipFile(jar) as cj:
                for entry in cj.namelist():
                    if entry.endswith('.class') and not entry.startswith('META-INF'):
                        cj.extract(entry, classes)
            os.remove(jar)
        manifest = aar.read('AndroidManifest.xml').decode('utf-8')
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = [e for e in aar.namelist() if e.startswith('res/') and not e.endswith('/')]
        if not res:
            continue
        target = os.path.join(libres, name[:-4])
        for entry in res:
            aar.extract(entry, target)
            path = os.path.join(target, entry)
            if entry.startswith('res/values') and entry.endswith('.xml'):
                with open(path, encoding='utf-8') as f:
                    text = f.read()
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                with open(path, 'w', encoding='utf-8') as f:
                    f.write(text)
        packages.append(package)
        resdirs.append(os.path.join(target, 'res'))

cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
       '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res']
if packages:
    cmd += ['--extra-packages', ':'.join(sorted(set(packages)))]
for d in resdirs:
    cmd += ['-S', d]
cmd += ['-A', 'src/main/assets'] if os.path.isdir('src/main/assets') else []
cmd += ['-I', '/usr/share/android-framework-res/framework-res.apk',
        '-J', gen, '-F', os.path.join(build, 'app.ap_')]
sys.exit(subprocess.call(cmd))
