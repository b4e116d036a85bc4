// Runs in 'initialize' after aar.groovy. Builds the tree that kotlinc and javac compile, ${src.main}:
// every file under src/main/java except those that build/excluded.txt lists (the files not yet in the
// build, each with its reason), plus the library replacements under stubs/java.
// With -Dbuild.all=true the list is ignored, to count what errors remain in everything;
// -Dbuild.list=FILE reads another list of the same form instead.
import java.nio.file.*

def base = project.basedir.toPath()
def out = Paths.get(project.properties['src.main'])
def all = (session.userProperties['build.all'] ?: project.properties['build.all']) == 'true'
def excluded = [] as Set
if (!all) {
    def list = session.userProperties['build.list'] ?: 'build/excluded.txt'
    base.resolve(list).toFile().eachLine('UTF-8') { line ->
        def path = line.replaceFirst(/#.*/, '').trim()
        if (path) excluded << path
    }
}
if (Files.exists(out)) out.toFile().deleteDir()
def copied = 0
[[base.resolve('src/main/java'), excluded], [base.resolve('stubs/java'), [] as Set]].each { root, skip ->
    if (!Files.isDirectory(root)) return
    Files.walk(root).filter { Files.isRegularFile(it) }.each { f ->
        def rel = root.relativize(f).toString()
        if (rel in skip) return
        def target = out.resolve(rel)
        Files.createDirectories(target.parent)
        Files.copy(f, target)
        copied++
    }
}
log.info("Sources compiled: ${copied}" + (all ? ' (build.all: exclusion list ignored)' : "; excluded: ${excluded.size()}"))
