/*
 * Checks the resource manager's parsers and helpers against the server's own pack files under
 * stubs/server/rm and against small inputs built in the tests. CacheManifest reads latest.txt or a
 * cached resources.txt, and ManifestReader reads files.txt. Version orders pack versions,
 * FileUtils.verifyEntry checks a copy against its md5, and LangConfig reads a language's .lang
 * file. A temporary folder holds the files the tests write.
 */
package com.zensatro.resourcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zensatro.resourcemanager.utils.FileUtils;
import com.zensatro.resourcemanager.utils.Md5Hasher;
import com.zensatro.resourcemanager.utils.Version;
import com.zensatro.resourcemanager.data.CacheManifest;
import com.zensatro.resourcemanager.data.LangConfig;
import com.zensatro.resourcemanager.data.ManifestReader;
import com.zensatro.resourcemanager.data.ResourceFile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the language-pack jobs rest on, read from the stand-in server's own files. */
@RunWith(RobolectricTestRunner.class)
public class ResourceRulesTest {

	/**
	 * Paths relative to the working directory: the server's pack root and its 1.1 English pack.
	 */
	static final File PACKS = new File("stubs/server/rm");
	static final File EN_US = new File(PACKS, "1.1/en_US");

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void latestTxtGivesTheVersionTheValidityAndTheIds() throws Exception {
		// latest.txt holds the version on its first line and the validity on its second, then one
		// tab-separated id and name per line.
		CacheManifest manifest = new CacheManifest(new FileInputStream(new File(PACKS, "latest.txt")));
		assertFalse(manifest.hasError());
		assertEquals("1.1", manifest.getManifest().toString());
		assertEquals(new java.util.HashSet<String>(Arrays.asList("en_US", "fr_FR")), manifest.getEntryNames());
		assertFalse(manifest.isExpired());

		// a validity that is not a number is an error
		assertTrue(new CacheManifest(new ByteArrayInputStream("1.1\n30 days\n".getBytes())).hasError());
		// a blank line, as at the end of a file, is no entry
		assertEquals(Collections.singleton("en_US"), new CacheManifest(new ByteArrayInputStream("1.1\n30\nen_US\tEnglish\n\n".getBytes())).getEntryNames());
		// a cached copy older than its validity has expired
		File cached = temp.newFile("resources.txt");
		Files.write(cached.toPath(), "1.1\n2\nen_US\tEnglish\n".getBytes());
		// A validity of 2 with a file dated 3 days back: 3 > 2, so the cached manifest has
		// expired.
		cached.setLastModified(System.currentTimeMillis() - 3L * 24 * 3600 * 1000);
		assertTrue(new CacheManifest(cached.getPath()).isExpired());
		// a version folder without its manifest is an error, so the server's is fetched
		assertTrue(new CacheManifest(new File(temp.getRoot(), "missing.txt").getPath()).hasError());
	}

	@Test
	public void filesTxtGivesTheMd5AndSizeOfEachFile() throws Exception {
		ManifestReader files = new ManifestReader(new File(EN_US, "files.txt").getPath());
		assertFalse(files.hasError());
		// files.txt lists the pack's four files, one per line, with name, md5 and size separated
		// by tabs.
		assertEquals(4, files.getNames().size());
		File lang = new File(EN_US, "en_US.lang");
		// getDest gives the md5 column, checked here against the md5 of the file itself.
		assertEquals(Md5Hasher.hashFile(lang.getPath()), files.getDest("en_US.lang"));
		assertEquals(lang.length(), files.getSize("en_US.lang"));

		// A line without a size is an error, as is a size that is not a number, and so is empty
		// input.
		assertTrue(new ManifestReader(new ByteArrayInputStream("a.res\t0123\n".getBytes())).hasError());
		assertTrue(new ManifestReader(new ByteArrayInputStream("a.res\t0123\tbig\n".getBytes())).hasError());
		assertTrue(new ManifestReader(new ByteArrayInputStream(new byte[0])).hasError());
	}

	@Test
	public void versionsCompareByTheirNumbers() {
		// Parts compare as numbers: 10 > 9, so 1.10 is higher. Of two versions equal up to the
		// shorter one's end, the longer is higher, so 1.2 < 1.2.0.
		assertTrue(new Version("1.10").compareTo(new Version("1.9")) > 0);
		assertTrue(new Version("1.2").compareTo(new Version("1.2.0")) < 0);
		// The no-argument Version sorts below 0.1.
		assertTrue(new Version().compareTo(new Version("0.1")) < 0);
		assertEquals(new Version("1.1"), new Version("1.1"));
		assertEquals(new Version("1.1").hashCode(), new Version("1.1").hashCode());
		// 1.01 and 1.1 share a hash code, consistent with parts being read as numbers, so 01
		// counts as 1.
		assertEquals(new Version("1.01").hashCode(), new Version("1.1").hashCode());
		// a blank version line gives the lowest version
		assertTrue(new Version("").compareTo(new Version()) < 0);
		List<Version> versions = new ArrayList<Version>(Arrays.asList(new Version("2.0"), new Version("1.10"), new Version("1.9")));
		// Sorting uses the same numeric order, so 1.9 comes before 1.10.
		Collections.sort(versions);
		assertEquals("[1.9, 1.10, 2.0]", versions.toString());
	}

	@Test
	public void aCopyIsKeptOnlyWhenItsMd5MatchesFilesTxt() throws Exception {
		File lang = new File(EN_US, "en_US.lang");
		ManifestReader files = new ManifestReader(new File(EN_US, "files.txt").getPath());
		String md5 = files.getDest("en_US.lang");
		// An md5 is 128 bits, written as 32 hex digits.
		assertEquals(32, md5.length());

		File good = new File(temp.getRoot(), "good.lang");
		// A matching md5 makes verifyEntry return true and leaves a copy with the same content at
		// the destination.
		assertTrue(FileUtils.verifyEntry(new ResourceFile(lang.getPath(), good.getPath(), md5, (int) lang.length())));
		assertEquals(new String(Files.readAllBytes(lang.toPath()), StandardCharsets.UTF_8),
				new String(Files.readAllBytes(good.toPath()), StandardCharsets.UTF_8));

		File other = new File(EN_US, "en_US-ak.res");
		File bad = new File(temp.getRoot(), "bad.lang");
		// Another file's content under the same md5 and size fails the check.
		assertFalse(FileUtils.verifyEntry(new ResourceFile(other.getPath(), bad.getPath(), md5, (int) lang.length())));
		// a missing download is no copy
		assertFalse(FileUtils.verifyEntry(new ResourceFile(new File(temp.getRoot(), "none").getPath(), bad.getPath(), md5, 1)));
		// lowSpace is a static flag; these failures come from content, not from disk space, so it
		// stays false.
		assertFalse(FileUtils.lowSpace);
	}

	@Test
	public void theLangFileNamesTheResourcesOfEachMode() throws Exception {
		LangConfig config = new LangConfig(EN_US.getPath(), "en_US");
		// The .lang file names a single resource folder, the pack's own, given as en_US.
		assertEquals(1, config.getResourceDirs().size());
		assertEquals("en_US", config.getResourceDirs().get(0).getPath());
		List<LangConfig.LanguageEntry> modes = config.getLanguages();
		assertEquals(2, modes.size());
		assertEquals("text", modes.get(0).getName());
		// SetSpeedQualityCompromise is read as an Integer, 5 for the text mode.
		assertEquals(Integer.valueOf(5), modes.get(0).getQualityCompromise());
		// Each mode lists its resources in file order, the shared ak file first; email's second
		// resource is its own lk file.
		assertEquals("en_US-ak.res", modes.get(0).getResources().get(0).getPath());
		assertEquals("en_US-lk-text.res", modes.get(0).getResources().get(1).getPath());
		assertEquals("email", modes.get(1).getName());
		assertEquals("en_US-lk-email.res", modes.get(1).getResources().get(1).getPath());

		// a shared folder is named by its last path part
		File dir = temp.newFolder("de_DE");
		Files.write(new File(dir, "de_DE.lang").toPath(),
				"Language-Name: de_DE\n AddResDir .\n AddResDir ../mul\n\nName: text\nAddResource a.res\n".getBytes());
		LangConfig shared = new LangConfig(dir.getPath(), "de_DE");
		// AddResDir ../mul gives mul as the second folder, after the pack's own.
		assertEquals("mul", shared.getResourceDirs().get(1).getPath());
		// The single mode after the blank line is the only one counted.
		assertEquals(1, shared.getLanguages().size());
		// the last mode's options count too when no blank line follows it; an option with no value,
		// or a line of spaces, sets nothing
		Files.write(new File(dir, "de_DE.lang").toPath(),
				"Language-Name: de_DE\n AddResDir .\n\nName: text\nAddResource a.res\nsmart_space:\n  \nSetSpeedQualityCompromise 3\n".getBytes());
		// The last mode's SetSpeedQualityCompromise 3 is read even though no blank line ends it.
		assertEquals(Integer.valueOf(3), new LangConfig(dir.getPath(), "de_DE").getLanguages().get(0).getQualityCompromise());
	}
}
