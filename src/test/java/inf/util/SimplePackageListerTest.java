/*
 * Checks that the package lister, built while the class path names only a temporary jar, lists
 * just the classes directly in the asked package: not a subpackage, a sibling package with a
 * longer name, a class sharing the name prefix or a non-class entry.
 */
package inf.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Test;

public class SimplePackageListerTest {

	@Test
	public void listsThePackageFolderOfAJarOnly() throws Exception {
		File jar = File.createTempFile("lister", ".jar");
		jar.deleteOnExit();
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		for (String name : new String[] { "a/b/A.class", "a/b/sub/C.class", "a/bc/B.class", "a/bcD.class", "a/b/notes.txt" }) {
			out.putNextEntry(new JarEntry(name));
			out.closeEntry();
		}
		out.close();
		String classPath = System.getProperty("java.class.path");
		SimplePackageLister lister;
		try {
			// The property is changed only around the constructor and restored in finally, so the
			// test expects the class path to be read there and later tests still see the normal
			// one.
			System.setProperty("java.class.path", jar.getPath());
			lister = new SimplePackageLister();
		} finally {
			System.setProperty("java.class.path", classPath);
		}
		assertEquals(Arrays.asList("a.b.A"), lister.list("a.b"));
	}
}
