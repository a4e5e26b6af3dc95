#!/usr/bin/env python3
"""Finds the files of src/main/java that compile as a closed set (with stubs/ and the generated R), and
writes them into pom.xml: the Java ones as the Java compile's <includes>, the Kotlin ones as the Kotlin
compile's <sourceDirs>; build/not-in-build.txt gets the rest.
Run after `mvn -B compile` has unpacked the AARs and made R: python3 build/select-sources.py
Each round compiles the candidates with no source path and against the libraries alone (not the
project's earlier classes), so a file that needs one outside the set fails too; files with errors leave
the set, Java and Kotlin in turn, until a round has none."""
import glob, os, re, shutil, subprocess, sys, tempfile

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
home = os.path.expanduser('~/.m2/repository/org/jetbrains')
cp = 'target/aar-classes:' + open('target/cp.txt').read().strip()
kotlinc = ':'.join(glob.glob(home + '/kotlin/kotlin-compiler-embeddable/2.2.21/*.jar')
                   + glob.glob(home + '/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar')
                   + glob.glob(home + '/kotlin/kotlin-script-runtime/2.2.21/*.jar')
                   + glob.glob(home + '/kotlin/kotlin-reflect/*/kotlin-reflect-*.jar')
                   + glob.glob(home + '/kotlin/kotlin-daemon-embeddable/2.2.21/*.jar')
                   + glob.glob(home + '/intellij/deps/trove4j/*/trove4j-*.jar')
                   + glob.glob(home + '/annotations/13.0/*.jar')
                   + glob.glob(os.path.expanduser('~/.m2/repository/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar')))
LOMBOK = glob.glob(os.path.expanduser('~/.m2/repository/org/projectlombok/lombok/1.18.34/lombok-1.18.34.jar'))[0]
fixed = [os.path.join(d, f) for top in ('stubs', 'target/generated-sources/aapt')
         for d, _, fs in os.walk(top) for f in fs if f.endswith('.java')]
walk = [os.path.join(d, f) for d, _, fs in os.walk('src/main/java') for f in fs]
java = sorted(f for f in walk if f.endswith('.java') and not re.search(r'\.\d+\.java$', f))
kotlin = sorted(f for f in walk if f.endswith('.kt'))
err_re = re.compile(r'^(\S+\.(?:java|kt)):\d+:(?:\d+:)? error:', re.M)


def compile_java(tmp, files, extra):
    out = os.path.join(tmp, 'java')
    shutil.rmtree(out, ignore_errors=True)
    with open(os.path.join(tmp, 'files'), 'w') as fh:
        fh.write('\n'.join('"%s"' % f for f in fixed + files))
    r = subprocess.run(['javac', '-processorpath', LOMBOK, '-nowarn', '-encoding', 'UTF-8', '-implicit:none',
                        '-XDshould-stop.ifError=FLOW', '-Xmaxerrs', '1000000', '-sourcepath', '',
                        '-d', out, '-cp', extra + cp, '@' + os.path.join(tmp, 'files')],
                       capture_output=True, text=True)
    return r.returncode, set(err_re.findall(r.stdout + r.stderr)), r.stdout + r.stderr


def compile_kotlin(tmp, files, java_files):
    """Kotlin reads the Java candidates as sources, as the build's Kotlin compile does."""
    out = os.path.join(tmp, 'kotlin')
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    if not files:
        return 0, set(), ''
    args = os.path.join(tmp, 'kotlin-args')
    with open(args, 'w') as fh:
        fh.write('\n'.join(['-no-stdlib', '-no-reflect', '-jvm-target', '17', '-Xallow-kotlin-package',
                            '-Xnullability-annotations=@android.annotation:warn',
                            '-Xjava-source-roots=' + ','.join(fixed + java_files), '-cp', cp, '-d', out] + files))
    r = subprocess.run(['java', '-cp', kotlinc, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@' + args],
                       capture_output=True, text=True)
    return r.returncode, set(err_re.findall(r.stdout + r.stderr)), r.stdout + r.stderr


with tempfile.TemporaryDirectory() as tmp:
    kout = os.path.join(tmp, 'kotlin') + ':'
    kcands, jcands = list(kotlin), list(java)
    while True:
        changed = False
        while True:  # Kotlin against the Java candidates' sources
            code, bad, log = compile_kotlin(tmp, kcands, jcands)
            if not bad:
                break
            kcands = [c for c in kcands if c not in bad]
            changed = True
            print(f'kotlin: {len(bad)} files fail, {len(kcands)} left', file=sys.stderr)
        if code != 0:
            sys.exit(log[:5000])
        while True:  # Java against that Kotlin
            code, bad, log = compile_java(tmp, jcands, kout)
            if code == 0 or not bad:
                break
            if bad - set(jcands):
                sys.exit('errors outside src/main/java:\n' + log[:5000])
            jcands = [c for c in jcands if c not in bad]
            changed = True
            print(f'java: {len(bad)} files fail, {len(jcands)} left', sorted(bad)[:5], file=sys.stderr)
        if code != 0:
            sys.exit(log[:5000])
        if not changed:
            break

inc = [c[len('src/main/java/'):] for c in jcands]
# The includes match in every source root: stubs/ and R come in whole.
inc += sorted(f.split('/', 1)[1] for f in fixed if f.startswith('stubs/')) + ['**/R.java']
pom = open('pom.xml').read()
# Maven reads "$$" in the POM as an escape: a "$" in a file name is matched by "?".
block = ''.join(f'                <include>{i.replace("$", "?")}</include>\n' for i in inc)
pom = re.sub(r'(<!-- BEGIN files in the build[^\n]*\n)(.*?)(\s*<!-- END files in the build -->)',
             lambda m: m.group(1) + block.rstrip('\n') + m.group(3), pom, flags=re.S)
kblock = ''.join(f'                <sourceDir>${{project.basedir}}/{k}</sourceDir>\n' for k in kcands)
pom = re.sub(r'(<!-- Kotlin files in the build -->\n)(.*?)(\s*</sourceDirs>)',
             lambda m: m.group(1) + kblock.rstrip('\n') + m.group(3), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
out = sorted(f[len('src/main/java/'):] for f in java + kotlin if f not in set(jcands) | set(kcands))
open('build/not-in-build.txt', 'w').write('\n'.join(out) + '\n')
print(f'{len(jcands)} Java and {len(kcands)} Kotlin files in the build, {len(out)} out', file=sys.stderr)
