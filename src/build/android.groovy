// Runs inside Maven (gmavenplus-plugin, phase generate-sources, dependencies resolved).
//  1. unpacks every AAR on the (test) class path into target/aars/<g>-<a>-<v>/
//  2. swaps each AAR artifact for its classes.jar (+ libs/*.jar), so the compile and
//     test class paths of every later plugin (kotlin, javac, surefire) contain them
//  3. copies the AARs' res/ into target/aar-res, rewritten for Debian's aapt v1
//  4. merges the manifests, runs aapt: R.java for the app, R.txt, resources.ap_
//  5. writes R.java for each library package (only the symbols in that library's R.txt)
//  6. writes com/android/tools/test_config.properties for Robolectric
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.manager.ArtifactHandlerManager
import org.apache.maven.model.Resource
import java.util.zip.ZipFile

def t0 = System.currentTimeMillis()
def prop = { String k, d -> session.userProperties[k] ?: project.properties[k] ?: d }   // -Dk=v wins over the pom
def aaptExe = prop('android.aapt', '/usr/bin/aapt')
def frameworkRes = prop('android.framework.res', '/usr/share/android-framework-res/framework-res.apk')
// aapt v1 (Android 10) knows the framework up to API 29. Folders qualified -v30 and up use
// attributes/ids it does not know (android:lStar, system_accent*, ...); the rewrites below make
// them compile, so by default nothing is left out (29 = leave out every -v30+ folder)
int maxQualifierApi = prop('android.aapt.maxQualifierApi', '99') as int
def appPackage = prop('android.package', null)
def skipFolders = prop('android.aapt.skipFolders', null)   // regex; overrides maxQualifierApi
def base = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aars')
def resRoot = new File(target, 'aar-res')
def outDir = new File(target, 'android')
def genDir = new File(target, 'generated-sources/r')
def cfgDir = new File(target, 'generated-test-resources/android')
def appRes = new File(base, 'src/main/res')
def appAssets = new File(base, 'src/main/assets')
def appManifest = new File(base, 'src/main/AndroidManifest.xml')

def unzip = { File zip, File dest ->
    dest.deleteDir(); dest.mkdirs()
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def f = new File(dest, e.name)
            if (!f.canonicalPath.startsWith(dest.canonicalPath)) throw new IllegalStateException("bad entry $e.name")
            if (e.directory) { f.mkdirs() } else { f.parentFile.mkdirs(); z.getInputStream(e).withCloseable { f << it } }
        }
    }
}

// ---- 1 + 2: AARs -> classes.jar on the class path ---------------------------------
def jarHandler = session.container.lookup(ArtifactHandlerManager).getArtifactHandler('jar')
def all = new LinkedHashSet(project.artifacts)
def libs = []
all.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.version}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.lastModified() < a.file.lastModified()) { unzip(a.file, dir); stamp.text = a.file.path }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) { new java.util.zip.ZipOutputStream(new FileOutputStream(classes)).close() }
    libs << [artifact: a, dir: dir, aar: a.file]
    a.file = classes
    a.artifactHandler = jarHandler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { j ->
        def extra = new DefaultArtifact(a.groupId, "${a.artifactId}-libs-${j.name - '.jar'}", a.version, a.scope, 'jar', null, jarHandler)
        extra.file = j
        all << extra
    }
}
project.resolvedArtifacts = all

// ---- 3: library res/ rewritten for aapt v1 -----------------------------------------
def qualifierApi = { String folder -> def m = folder =~ /-v(\d+)$/; m ? (m[0][1] as int) : 0 }
def macros = [:]
libs.each { l ->
    def values = new File(l.dir, 'res/values/values.xml')
    if (values.exists()) (values.text =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { m, n, v -> macros[n] = v.trim() }
}
def expandMacros
expandMacros = { String s -> s.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all2, n -> macros.containsKey(n) ? expandMacros(macros[n]) : all2 } }
// attributes the -I framework (API 29) defines; others (android:lStar, ...) are removed from
// declare-styleables and styles, and re-added to the library R.styleable arrays in step 5
def frameworkAttrs = [] as Set
def dump = [aaptExe, 'dump', 'resources', frameworkRes].execute()
def frameworkNames = [] as Set
dump.inputStream.eachLine { line ->
    def m = line =~ /spec resource 0x01[0-9a-f]+ android:(\w+)\/(\w+)/
    if (m) { frameworkNames << (m[0][1] + '/' + m[0][2]); if (m[0][1] == 'attr') frameworkAttrs << m[0][2] }
}
dump.waitFor()
if (frameworkAttrs.size() < 1000) throw new IllegalStateException("cannot read attributes of ${frameworkRes}")
def removedAttrs = [] as SortedSet
def replacedColors = [] as SortedSet
def skipped = [] as SortedSet
resRoot.deleteDir()
libs.each { l ->
    def src = new File(l.dir, 'res')
    if (!src.directory || !src.listFiles()) return
    def dst = new File(resRoot, l.dir.name)
    src.eachDir { d ->
        if ((skipFolders ? d.name ==~ skipFolders : qualifierApi(d.name) > maxQualifierApi)) { skipped << d.name; return }
        def dd = new File(dst, d.name); dd.mkdirs()
        d.eachFile { f ->
            def o = new File(dd, f.name)
            if (f.name.endsWith('.xml')) {
                def s = f.getText('UTF-8')
                if (d.name.startsWith('values')) {
                    s = s.replaceAll(/(?s)<macro name="[^"]+">.*?<\/macro>/, '')       // aapt2-only tag
                    s = s.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>') // aapt2 shorthand
                    s = s.replaceAll(/<id name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
                    // aapt2 lets a <dimen> hold a fraction (30%); aapt v1 only in an <item format="fraction">
                    s = s.replaceAll(/<dimen name="([^"]+)">\s*(-?[0-9.]+%p?)\s*<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
                    s = s.replaceAll(/<attr\s+(?:format="[^"]*"\s+)?name="android:(\w+)"[^>]*\/>/) { m0, n ->
                        if (frameworkAttrs.contains(n)) return m0
                        removedAttrs << n; ''
                    }
                    s = s.replaceAll(/(?s)<item name="android:(\w+)">.*?<\/item>/) { m0, n ->
                        if (frameworkAttrs.contains(n)) return m0
                        removedAttrs << n; ''
                    }
                    // aapt v1 takes <attr format=".." name="android:x"/> as a re-definition of a framework attr
                    s = s.replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"/, '<attr name="$1"')
                    s = s.replaceAll(/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"/, '<attr name="$1"')
                }
                if (s.contains('@macro/')) s = expandMacros(s)
                // newer framework resources (API 30+: @android:color/system_accent1_600, android:lStar="..")
                s = s.replaceAll(/@android:color\/(\w+)/) { m0, n ->
                    if (frameworkNames.contains('color/' + n)) return m0
                    replacedColors << n; '#ff808080'
                }
                if (!d.name.startsWith('values')) s = s.replaceAll(/\s+android:(\w+)="[^"]*"/) { m0, n ->
                    if (frameworkAttrs.contains(n) || n in ['id', 'name', 'layout']) return m0   // xmlns etc. are not matched
                    removedAttrs << n; ''
                }
                o.setText(s, 'UTF-8')
            } else {
                o.bytes = f.bytes
            }
        }
    }
    // aapt2 accepts @id/x before the @+id/x that defines it; aapt v1 wants it declared first
    def ids = [] as SortedSet
    dst.eachDir { d -> if (!d.name.startsWith('values')) d.eachFile { f -> if (f.name.endsWith('.xml')) (f.getText('UTF-8') =~ /@\+id\/([A-Za-z0-9_.]+)/).each { m, n -> ids << n } } }
    dst.eachDir { d -> if (d.name == 'values') d.eachFile { f ->
        (f.getText('UTF-8') =~ /<item\s+(?:name="([^"]+)"\s+type="id"|type="id"\s+name="([^"]+)")/).each { m, a1, a2 -> ids.remove(a1 ?: a2) }
    } }
    if (ids) {
        new File(dst, 'values').mkdirs()
        new File(dst, 'values/aapt1-ids.xml').setText('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
            ids.collect { "  <item type=\"id\" name=\"${it}\"/>" }.join('\n') + '\n</resources>\n', 'UTF-8')
    }
    l.res = dst
}

// ---- 4: merged manifest + aapt -------------------------------------------------------
outDir.mkdirs()
def parseXml = { File f -> new groovy.xml.XmlParser(false, false).parse(f) }
def app = parseXml(appManifest)
if (!appPackage) appPackage = app.attribute('package')
def nameOf = { n -> n instanceof Node ? n.attribute('android:name') : null }
def appNode = app.application[0]
def present = (app.children() + appNode.children()).collect { nameOf(it) }.findAll() as Set
libs.each { l ->
    def mf = new File(l.dir, 'AndroidManifest.xml')
    if (!mf.exists()) return
    def lm = parseXml(mf)
    def libPkg = lm.attribute('package')
    def fix
    fix = { node ->
        node.attributes().keySet().findAll { it.toString().startsWith('tools:') }.toList().each { node.attributes().remove(it) }
        node.attributes().each { k, v ->
            if (v instanceof String && v.contains('${applicationId}')) node.attributes()[k] = v.replace('${applicationId}', appPackage)
        }
        def n = nameOf(node)
        if (n instanceof String && n.startsWith('.')) node.attributes()['android:name'] = libPkg + n
        node.children().findAll { it instanceof Node }.each { fix(it) }
    }
    def take = { Node parent, Node child ->
        def n = nameOf(child)
        def toolsNode = child.attribute('tools:node')
        if (toolsNode == 'remove' || (n && present.contains(n) && child.name() != 'meta-data')) return
        fix(child); present << nameOf(child); parent.append(child)
    }
    lm.children().findAll { it instanceof Node && it.name() in ['uses-permission', 'permission', 'queries'] }.each { take(app, it) }
    lm.application[0]?.children()?.findAll { it instanceof Node }?.each { take(appNode, it) }
}
def mergedManifest = new File(outDir, 'AndroidManifest.xml')
mergedManifest.withWriter('UTF-8') { w ->
    w << '<?xml version="1.0" encoding="utf-8"?>\n'
    def printer = new groovy.xml.XmlNodePrinter(new PrintWriter(w), '  ')
    printer.preserveWhitespace = true
    printer.print(app)
}

def mergedAssets = new File(outDir, 'assets'); mergedAssets.deleteDir(); mergedAssets.mkdirs()
([appAssets] + libs.collect { new File(it.dir, 'assets') }).reverse().findAll { it.directory }.each { d ->
    d.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def o = new File(mergedAssets, d.toPath().relativize(f.toPath()).toString()); o.parentFile.mkdirs(); o.bytes = f.bytes
    }
}

genDir.deleteDir(); genDir.mkdirs()
def apk = new File(outDir, 'resources.ap_')
def cmd = [aaptExe, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', mergedManifest.path, '-I', frameworkRes, '-J', genDir.path,
           '--output-text-symbols', outDir.path, '-F', apk.path, '-A', mergedAssets.path,
           '--custom-package', appPackage]

// resource precedence: app first, then libraries (first match wins)
([appRes] + libs.findAll { it.res }.collect { it.res }).each { cmd += ['-S', it.path] }
log.info("aapt: ${libs.count { it.res }} library res dirs; folders left out: ${skipped ?: 'none'}; " +
    "framework attrs unknown to aapt v1, removed: ${removedAttrs}; @android:color refs unknown to aapt v1, " +
    "replaced by #ff808080: ${replacedColors.size()} (${replacedColors.take(3).join(', ')}...); macros expanded: ${macros.size()}")
def proc = cmd.execute()
def out = new StringBuilder(); proc.consumeProcessOutput(out, out); proc.waitFor()
if (proc.exitValue() != 0) {
    throw new IllegalStateException("aapt failed (${proc.exitValue()}):\n${out}\ncommand: ${cmd.join(' ')}")
}

// ---- 5: R.java per library package, from the app's final ids ------------------------
// Every symbol of a library's R.txt gets the app's id. Styleables are rebuilt per library
// (attr ids of the app + framework ids from the library's R.txt, sorted, indices recomputed),
// so framework attrs that aapt v1 did not know (android:lStar) are still in the arrays.
def symbols = [:]   // "type name" -> value
new File(outDir, 'R.txt').eachLine { line ->
    def m = line =~ /^int(?:\[\])? (\w+) (\w+) (.*)$/
    if (m) symbols[(m[0][1] + ' ' + m[0][2]) as String] = m[0][3]
}
def parseArray = { String v -> v.replaceAll(/[{}\s]/, '').split(',').findAll { it }.collect { Long.decode(it) as int } }
def hex = { int i -> String.format('0x%08x', i) }
def perPackage = [:].withDefault { new TreeMap().withDefault { new TreeMap() } }   // pkg -> type -> name -> java decl
def missing = [] as SortedSet
libs.each { l ->
    def lr = new File(l.dir, 'R.txt')
    def mf = new File(l.dir, 'AndroidManifest.xml')
    if (!lr.exists() || !mf.exists() || lr.length() == 0) return
    def pkg = parseXml(mf).attribute('package')
    if (pkg == appPackage) return
    def arrays = [:], children = [:].withDefault { [:] }   // styleable -> child name -> index
    def current = null                                       // R.txt lists children right after their array
    lr.eachLine { line ->
        def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
        if (!m) return
        def (jt, type, name, value) = [m[0][1], m[0][2], m[0][3], m[0][4]]
        if (type == 'styleable') {
            if (jt == 'int[]') { arrays[name] = parseArray(value); current = name }
            else children[current][name] = value as int
        } else if (symbols.containsKey(type + ' ' + name)) {
            perPackage[pkg][type][name] = "public static final int ${name} = ${symbols[type + ' ' + name]};".toString()
        } else {
            missing << "${type}/${name}"
        }
    }
    arrays.each { sname, libIds ->
        def attrIds = [:]
        children[sname].each { k, idx ->
            def attr = k.substring(sname.length() + 1)
            int id
            if ((libIds[idx] >>> 24) == 0x01) id = libIds[idx]                 // framework attr: id is final
            else if (symbols.containsKey('attr ' + attr)) id = Long.decode(symbols['attr ' + attr]) as int
            else { missing << "attr/${attr}"; return }
            attrIds[k] = id
        }
        def sorted = attrIds.values().toSet().sort()
        perPackage[pkg]['styleable'][sname] = "public static final int[] ${sname} = { ${sorted.collect { hex(it) }.join(', ')} };"
        attrIds.each { k, id -> perPackage[pkg]['styleable'][k] = "public static final int ${k} = ${sorted.indexOf(id)};" }
    }
}
if (missing) log.warn("symbols of library R.txt files missing in the app R.txt: ${missing.take(20)}${missing.size() > 20 ? ' ...' : ''}")
perPackage.each { pkg, types ->
    def sb = new StringBuilder("/* generated by src/build/android.groovy from the libraries' R.txt and aapt's R.txt */\npackage ${pkg};\n\npublic final class R {\n  private R() {}\n")
    types.each { type, decls ->
        sb << "  public static final class ${type} {\n    private ${type}() {}\n"
        decls.values().each { sb << "    " << it << "\n" }
        sb << "  }\n"
    }
    sb << "}\n"
    def f = new File(genDir, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs(); f.text = sb.toString()
}
def byPackage = perPackage
// the other packages the code reads an R from get the app's own symbols (not the libraries')
def libSymbols = [] as Set
libs.each { l -> def lr = new File(l.dir, 'R.txt'); if (lr.exists()) lr.eachLine { line ->
    def m = line =~ /^int(?:\[\])? (\w+) (\w+) /; if (m) libSymbols << (m[0][1] + ' ' + m[0][2]) } }
// ...and the library symbols that the code reads through an R (R.id.title, R.id.alertTitle...)
def used = [] as Set
['src/main/java', 'pending', 'stubs'].collect { new File(base, it) }.findAll { it.directory }.each { d ->
    d.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (f.name.endsWith('.kt') || f.name.endsWith('.java')) (f.text =~ /\bR\.(\w+)\.(\w+)/).each { m0, t, n -> used << (t + ' ' + n) }
    }
}
def own = new TreeMap().withDefault { [] }
new File(outDir, 'R.txt').eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (!m || (libSymbols.contains(m[0][2] + ' ' + m[0][3]) && !used.contains(m[0][2] + ' ' + m[0][3]))) return
    def (jt, type, name, value) = [m[0][1], m[0][2], m[0][3], m[0][4]]
    if (type == 'styleable' && jt == 'int') {
        def parent = own['styleable'].find { it.startsWith('int[] ') && name.startsWith(it.split(' ')[1] + '_') }
        if (!parent) return
    }
    own[type] << "${jt} ${name} = ${value}".toString()
}
prop('android.extraPackages', '').split(',').collect { it.trim() }.findAll().each { pkg ->
    def sb = new StringBuilder("/* generated by src/build/android.groovy: the app's own resources */\npackage ${pkg};\n\npublic final class R {\n  private R() {}\n")
    own.each { type, decls ->
        sb << "  public static final class ${type} {\n    private ${type}() {}\n"
        decls.each { sb << "    public static final " << it << ";\n" }
        sb << "  }\n"
    }
    sb << "}\n"
    def f = new File(genDir, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs(); f.text = sb.toString()
}
project.addCompileSourceRoot(genDir.path)

// ---- 6: Robolectric's build-system integration file --------------------------------
def cfg = new File(cfgDir, 'com/android/tools/test_config.properties'); cfg.parentFile.mkdirs()
def p = new Properties()
p['android_merged_manifest'] = mergedManifest.absolutePath
p['android_resource_apk'] = apk.absolutePath
p['android_merged_assets'] = mergedAssets.absolutePath
p['android_custom_package'] = appPackage
cfg.withWriter('UTF-8') { p.store(it, 'generated by src/build/android.groovy') }
project.addTestResource(new Resource(directory: cfgDir.path))
// the compile class path, for tools/compile-all and other tools outside Maven
new File(outDir, 'classpath.txt').text = all.findAll { it.file && it.scope in ['compile', 'provided'] }.collect { it.file.path }.join(File.pathSeparator)
log.info("android: ${libs.size()} AARs, R for ${byPackage.size() + 1} packages, ${apk.length()} bytes resources.ap_, ${System.currentTimeMillis() - t0} ms")
