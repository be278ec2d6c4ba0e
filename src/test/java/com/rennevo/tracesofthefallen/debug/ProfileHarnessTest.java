/*
 * Sets the profiler's system properties, starts a headless host and ticks it, then checks that the
 * run ended early and the server reports it is no longer running. It also checks that report.csv
 * and report.md appear in the temporary directory, with rows for built-in and mod blocks and mobs.
 */
package com.rennevo.tracesofthefallen.debug;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import host.Host;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** S2: with -Dtotf.profile=true the harness profiles a headless server, writes its report and stops the server. */
class ProfileHarnessTest {

	@TempDir
	static Path out;

	@Test
	void writesTheReportAndStopsTheServer() throws Exception {
		System.setProperty("totf.profile", "true");
		System.setProperty("totf.profile.out", out.toString());
		System.setProperty("totf.profile.warmup", "5");
		System.setProperty("totf.profile.copies", "2");
		System.setProperty("totf.profile.mobs", "1");
		Host.start(3L, false);

		// Host.tick returns how many ticks actually ran, so a count below the 1000 asked for shows
		// the harness halted the server itself.
		int ran = Host.tick(1000);
		assertTrue(ran < 1000, "the harness stops the server");
		assertFalse(Host.server().func_71278_l());

		String csv = new String(Files.readAllBytes(out.resolve("report.csv")), StandardCharsets.UTF_8);
		String md = new String(Files.readAllBytes(out.resolve("report.md")), StandardCharsets.UTF_8);
		// The fourth column matches the copies setting of 2 for blocks and the mobs setting of 1
		// for mobs; the third column is true for minecraft entries and false for totf ones.
		assertTrue(csv.contains("Block,minecraft:furnace,true,2,"));
		assertTrue(csv.contains("Mob,minecraft:zombie,true,1,"));
		assertTrue(csv.contains("Block,totf:tent,false,2,"), csv);
		assertTrue(csv.contains("Mob,totf:goblin,false,1,"), csv);
		assertTrue(md.contains("SLOW_COUNT="));
		Host.stop();
	}
}
