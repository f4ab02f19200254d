// Stand-in for the host's project: an open project that the plug-in's calls run in.
package com.intellij.openapi.project;

public interface Project {
}
