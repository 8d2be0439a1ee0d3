/*
 * Lists the fully qualified names of classes that sit directly in one package by scanning each
 * entry of the JVM class path, which is read once at construction. Entries ending in ".jar" are
 * opened and their entry names filtered; any other entry is treated as a directory under which the
 * package path is looked up. Subpackages are skipped, but nested class files such as
 * "Outer$Inner.class" are kept. Jar read errors are swallowed and printed only when verbose is on.
 */
package inf.util;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Simple class to "enumerate" classes in a Java package.
 */
public class SimplePackageLister {
	private String[] classpathEntries_;
	private boolean verbose_ = false;
	
	public SimplePackageLister() {
		// Split on the platform separator at construction, so later changes to the class path
		// property are not seen.
		classpathEntries_ = System.getProperty("java.class.path").split(File.pathSeparator);
	}
	
	private void addClass(String className, List<String> classes) {
		// Checked only when assertions are enabled; a class found in two class path entries is
		// otherwise added twice.
		assert !classes.contains(className) : "Duplicate class: "+className;
		classes.add(className);
	}

	public boolean isVerbose() {
		return verbose_;
	}

	public List<String> list(String packageName) {
		List<String> classes = new LinkedList<String>();
		// Turns "a.b" into "a/b" to match jar entry names and directory paths; the regex escape
		// makes the dot literal.
		String packageNameS = packageName.replaceAll("\\.", "/");
		
		for (int i=0; i<classpathEntries_.length; i++) {
			String classPathEntry = classpathEntries_[i];
			if (classPathEntry.endsWith(".jar")) {
				try (JarFile jarFile = new JarFile(classPathEntry)) {
					Enumeration<JarEntry> iter = jarFile.entries();
					while (iter.hasMoreElements()) {
						String name = iter.nextElement().getName();
						// With package "a.b", "a/b/C.class" passes and has no further slash,
						// giving "a.b.C"; "a/b/c/D.class" is dropped by the slash check below.
						if (name.startsWith(packageNameS + "/") && name.endsWith(".class")) {
							// Do not go into subdirectories
							if(name.indexOf('/', packageNameS.length()+1) == -1) {
								// Subtracting 6 strips the ".class" suffix from the part after the
								// package prefix and its slash.
								String className = packageName + "." + name.substring(packageNameS.length()+1, name.length()-6);
								addClass(className, classes);
							}
						}
					}
				} catch (IOException e) {
					if (verbose_) {
						e.printStackTrace();
					}
				}
			} else {
				File directory = new File(classPathEntry, packageNameS);
				if (directory.isDirectory()) {
					File[] files = directory.listFiles();
					for (File file : files) {
						String fn = file.getName();
						if (file.isFile() && fn.endsWith(".class")) {
							// Strip .class extension to get class name
							String className = packageName + "." + fn.substring(0, fn.length()-6);
							addClass(className, classes);
						}
					}
				}
			}
		}
		return classes;
	}

	public void setVerbose(boolean verbose) {
		verbose_ = verbose;
	}
}
