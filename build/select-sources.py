#!/usr/bin/env python3
"""Finds the files of src/main/java that compile as a closed set (with stubs/ and the generated R), and
writes them as the Java compile's <includes> in pom.xml, and the rest into build/not-in-build.txt.
Run after `mvn -B compile` has unpacked the AARs and made R: python3 build/select-sources.py
Each round compiles the candidates with no source path, so a file that needs one outside the set
fails too; files with errors leave the set until a round has none."""
import os, re, subprocess, sys, tempfile

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
cp = 'target/classes:' + open('target/cp.txt').read().strip()
fixed = [os.path.join(d, f) for top in ('stubs', 'target/generated-sources/aapt')
         for d, _, fs in os.walk(top) for f in fs if f.endswith('.java')]
cands = sorted(os.path.join(d, f) for d, _, fs in os.walk('src/main/java') for f in fs
               if f.endswith('.java') and not re.search(r'\.\d+\.java$', f))
err_re = re.compile(r'^(\S+\.java):\d+: error:', re.M)
with tempfile.TemporaryDirectory() as tmp:
    while True:
        with open(os.path.join(tmp, 'files'), 'w') as fh:
            fh.write('\n'.join('"%s"' % f for f in fixed + cands))
        r = subprocess.run(['javac', '-proc:none', '-nowarn', '-encoding', 'UTF-8', '-implicit:none',
                            '-XDshould-stop.ifError=FLOW', '-Xmaxerrs', '1000000', '-sourcepath', '',
                            '-d', os.path.join(tmp, 'out'), '-cp', cp, '@' + os.path.join(tmp, 'files')],
                           capture_output=True, text=True)
        bad = set(err_re.findall(r.stdout + r.stderr))
        if r.returncode == 0 or not bad:
            break
        if bad - set(cands):
            sys.exit('errors outside src/main/java:\n' + '\n'.join(sorted(bad - set(cands))))
        cands = [c for c in cands if c not in bad]
        print(f'{len(bad)} files fail, {len(cands)} left', file=sys.stderr)
    if r.returncode != 0:
        sys.exit(r.stdout + r.stderr)
inc = [c[len('src/main/java/'):] for c in cands]
# The includes match in every source root: stubs/ and R come in whole.
inc += sorted(f.split('/', 1)[1] for f in fixed if f.startswith('stubs/')) + ['**/R.java']
pom = open('pom.xml').read()
block = ''.join(f'                <include>{i}</include>\n' for i in inc)
pom = re.sub(r'(<!-- BEGIN files in the build[^\n]*\n)(.*?)(\s*<!-- END files in the build -->)',
             lambda m: m.group(1) + block.rstrip('\n') + m.group(3), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
allf = sorted(os.path.join(d, f)[len('src/main/java/'):] for d, _, fs in os.walk('src/main/java')
              for f in fs if f.endswith(('.java', '.kt')))
kt = set(re.findall(r'src/main/java/(\S+\.kt)</sourceDir>', pom))
out = [f for f in allf if f not in set(inc) and f not in kt]
open('build/not-in-build.txt', 'w').write('\n'.join(out) + '\n')
print(f'{len(inc)} Java files in the build, {len(out)} files out', file=sys.stderr)
