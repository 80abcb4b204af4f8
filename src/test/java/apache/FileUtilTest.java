/*
 * Checks FileUtil's save, read, copy, move and delete in a temporary folder, then the exceptions
 * it must throw for a missing source, a failing read, a full device and a folder given as the
 * destination. Where a call ends in 2, 10, those are the retry count and the milliseconds between
 * retries.
 */
package apache;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void savesReadsCopiesMovesAndDeletes() throws Exception {
    String text = "Listen 80" + System.lineSeparator() + "Timeout 60" + System.lineSeparator();
    String saved = new File(folder.getRoot(), "saved.conf").getPath();
    FileUtil.saveInputStreamToFile(
        new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), saved, 2, 10);
    assertEquals(text, new String(FileUtil.createByteStream(saved).readAllBytes(),
        StandardCharsets.UTF_8));

    FileUtil.copyFile(saved, saved + ".copy", 2, 10);
    // A move leaves no source file behind.
    FileUtil.moveFile(saved + ".copy", saved + ".move", 2, 10);
    assertFalse(new File(saved + ".copy").exists());
    assertEquals(text, Files.readString(new File(saved + ".move").toPath()));

    FileUtil.deleteFile(saved, 2, 10);
    assertFalse(new File(saved).exists());
    try {
      FileUtil.createByteStream(saved);
      fail("a missing file has no bytes");
    } catch (FileNotFoundException expected) {
    }
    try {
      // On Linux, reading /proc/self/mem from its start fails because that address is not mapped,
      // so the copy has to throw IOException.
      FileUtil.copyFile("/proc/self/mem", saved);
      fail("a read error is no success");
    } catch (IOException expected) {
    }
    try {
      // Each write to /dev/full fails for lack of space.
      FileUtil.saveInputStreamToFile(new ByteArrayInputStream(text.getBytes()), "/dev/full");
      fail("a full disk is no success");
    } catch (IOException expected) {
    }
    try {
      // A folder cannot be opened as a file to write, so both calls expect FileNotFoundException.
      FileUtil.copyFile(new File(saved + ".move"), folder.getRoot());
      fail("a destination that cannot be opened is no success");
    } catch (FileNotFoundException expected) {
    }
    try {
      FileUtil.saveInputStreamToFile(new ByteArrayInputStream(text.getBytes()), folder.getRoot());
      fail("a destination that cannot be opened is no success");
    } catch (FileNotFoundException expected) {
    }
  }
}
