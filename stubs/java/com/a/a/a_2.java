// Stand-in for the obfuscated crash-reporting kit com.a.a.a_2, which no registry serves;
// written from the app's calls. A plain stand-in: it holds nothing and reports nothing.
package com.a.a;

/**
 * The crash-reporting kit handed to b.a.a.a.f.a; only its no-argument constructor is used.
 */
public class a_2 {
}
