package com.norlevo.vcollege;

import vcollege.server.VcollegeServer;

/**
 * Starts the server replacement once for the whole test run. Configuration reads the host setting
 * when it is first loaded, so every test class calls this before it touches an app class.
 */
public final class TestServer {

	public static void start() throws Exception {
		if (System.getProperty("vcollege.host") == null) {
			System.setProperty("vcollege.host", VcollegeServer.start(0));
		}
	}
}
