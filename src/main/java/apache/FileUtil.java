/*
 * Copies, moves and deletes files, allowing a set number of attempts with a fixed pause between
 * them, and reads streams into files or into memory. Each short overload only builds File objects
 * or fills in defaults: one attempt, no pause, and a writable copy. It then passes control to the
 * full version, so any change in behaviour belongs in the full version. Every retry loop stops at
 * the first success and calls _sleep after each failed attempt. A missing source, or attempts that
 * never succeed, make the method return without throwing.
 */
package apache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class FileUtil {
  
  /**
   * Chunk size in bytes used by the read/write loops in copyFile and createByteStream.
   */
  public static final int I_BUFFER_SIZE = 512;

  public static void copyFile(String srcFileName, String desFileName)
      throws IOException {
    File srcFile = new File(srcFileName);
    File desFile = new File(desFileName);
    copyFile(srcFile, desFile);
  }
  
  public static void copyFile(String srcFileName, String desFileName,
      int retryTimes, long msecsBetweenRetries) throws IOException {
    File srcFile = new File(srcFileName);
    File desFile = new File(desFileName);
    copyFile(srcFile, desFile, false, retryTimes, msecsBetweenRetries);
  }
  
  public static void copyFile(File srcFile, File desFile)
      throws IOException {
    copyFile(srcFile, desFile, false);
  }

  public static void copyFile(File srcFile, File desFile, boolean readOnly)
      throws IOException {
    // Defaults to one attempt with no pause, so a destination that cannot be opened fails at once.
    copyFile(srcFile, desFile, readOnly, 1, 0);
  }
  
  public static void copyFile(File srcFile, File desFile,
      int retryTimes, long msecsBetweenRetries) throws IOException {
    copyFile(srcFile, desFile, false, retryTimes, msecsBetweenRetries);
  }

  public static void copyFile(File srcFile, File desFile, boolean readOnly,
      int retryTimes, long msecsBetweenRetries) throws IOException {
    // A missing source is not treated as an error: the method returns and never creates or
    // truncates the destination.
    if (!srcFile.exists()) {
      return;
    }
    // The source is opened before the destination loop, which is why the failure path below must
    // close it.
    FileInputStream fis = new FileInputStream(srcFile);
    FileOutputStream fos = null;
    boolean success = false;
    // Opening the destination is the only step that is retried. With retryTimes 3 and 500 ms,
    // three failed opens wait 1.5 s in total, because the pause also follows the last failure. A
    // retryTimes of zero or less skips the loop and leaves success false.
    for (int i = 0; i < retryTimes; i ++) {
      try {
        fos = new FileOutputStream(desFile);
        success = true;
        break;
      } catch (FileNotFoundException e) {
        success = false;
        _sleep(msecsBetweenRetries);
      }
    }
    if (!success) {
      if (fis != null)
        fis.close();
      throw new FileNotFoundException("cannot open " + desFile.getPath());
    }
    BufferedInputStream fin = null;
    BufferedOutputStream fout= null;
    try {
      fin = new BufferedInputStream(fis);
      fout = new BufferedOutputStream (fos);  
      int nRead = 0;
      // Each pass moves at most I_BUFFER_SIZE bytes, so a 1300-byte file is copied in passes of
      // 512, 512 and 276 bytes before read returns -1.
      byte[] bytes = new byte[I_BUFFER_SIZE];
      while ( (nRead = fin.read(bytes)) != -1) {
        fout.write(bytes, 0, nRead);
      }
      // Read-only is applied only after every byte has been written, while fout still holds the
      // destination open.
      if (readOnly)
        desFile.setReadOnly();
    } finally {
      // Closing the buffered wrappers also closes fis and fos underneath them.
      if (fin != null) {
        fin.close();
        fin = null;
      }
      if (fout != null) {
        fout.flush();
        fout.close();
        fout = null;
      }
    }
  }
  
  public static void moveFile(String srcFileName, String desFileName)
      throws IOException {
    File srcFile = new File(srcFileName);
    File desFile = new File(desFileName);
    moveFile(srcFile, desFile);
  }  

  public static void moveFile(File srcFile, File desFile)
      throws IOException {
    // One attempt with no pause.
    moveFile(srcFile, desFile, 1, 0);
  }  
  
  public static void moveFile(String srcFileName, String desFileName,
      int retryTimes, long msecsBetweenRetries)
      throws IOException {
    File srcFile = new File(srcFileName);
    File desFile = new File(desFileName);
    moveFile(srcFile, desFile, retryTimes, msecsBetweenRetries);
  }  
  
  public static void moveFile(File srcFile, File desFile, int retryTimes,
      long msecsBetweenRetries) throws IOException {
    // A missing source ends the move without touching the destination.
    if (!srcFile.exists()) {
      return;
    }
    boolean success = false;
    try {
      // The first phase clears the destination: an existing file is deleted, so the rename below
      // does not target an existing file. A destination that disappears between attempts also
      // counts as cleared.
      for (int i = 0; i < retryTimes; i ++) {
        if (desFile.exists()) {
          if (desFile.delete()) {
            success = true;
            break;
          }
          success = false;
          _sleep(msecsBetweenRetries);
        } else {
          success = true;
          break;
        }
      }

      // The rename gets its own full budget of retryTimes attempts. In the worst case a move
      // therefore makes 2 × retryTimes attempts, each followed by a pause.
      if (success) {
        success = false;
        for (int i = 0; i < retryTimes; i ++) {
          if (srcFile.renameTo(desFile)) {
            success = true;
            break;
          }
          success = false;
          _sleep(msecsBetweenRetries);
        }
      }
    } catch (Exception e) {
    }
  }
  
  public static void deleteFile(String fileName)
      throws IOException {
    File file = new File(fileName);
    deleteFile(file);
  }
  
  public static void deleteFile(File file)
      throws IOException {
    deleteFile(file, 1, 0);
  }
  
  public static void deleteFile(String fileName, int retryTimes,
      long msecsBetweenRetries) throws IOException {
    File file = new File(fileName);
    deleteFile(file, retryTimes, msecsBetweenRetries);
  }
  
  public static void deleteFile(File file, int retryTimes,
      long msecsBetweenRetries) throws IOException {
    // A file that is already absent needs no work.
    if (!file.exists()) {
      return;
    }
    boolean success = false;
    try {
      for (int i = 0; i < retryTimes; i ++) {
        // Existence is checked again on each pass, so a file removed by another process during a
        // pause counts as deleted.
        if (file.exists()) {
          if (file.delete()) {
            success = true;
            break;
          }
          success = false;
          _sleep(msecsBetweenRetries);
        } else {
          success = true;
          break;
        }
      }
    } catch (Exception e) {
    }
  }
  
  public static void saveInputStreamToFile(InputStream is, String fileName)
      throws IOException {
    File file = new File(fileName);
    saveInputStreamToFile(is, file);
  }
  
  public static void saveInputStreamToFile(InputStream is, File file)
      throws IOException {
    // One attempt with no pause.
    saveInputStreamToFile(is, file, 1, 0);
  }
  
  public static void saveInputStreamToFile(InputStream is, String fileName,
      int retryTimes, long msecsBetweenRetries) throws IOException {
    File file = new File(fileName);
    saveInputStreamToFile(is, file, retryTimes, msecsBetweenRetries);
  }
  
  public static void saveInputStreamToFile(InputStream is, File file,
      int retryTimes, long msecsBetweenRetries) throws IOException {
    boolean success = false;
    FileOutputStream fos = null;
    for (int i = 0; i < retryTimes; i ++) {
      try {
        // Opening, and thereby truncating, the file is retried. If every attempt fails the method
        // throws without reading from is.
        fos = new FileOutputStream(file);
        success = true;
        break;
      } catch (FileNotFoundException e) {
        success = false;
        _sleep(msecsBetweenRetries);
      }
    }
    if (!success) {
      throw new FileNotFoundException("cannot open " + file.getPath());
    }
    // Content is decoded from UTF-8 and written back as UTF-8 one line at a time. println
    // therefore ends every line, the last one included, with the platform line separator.
    InputStreamReader inReader = new InputStreamReader(is, "UTF8");
    BufferedReader reader = new BufferedReader(inReader);
    OutputStreamWriter outWriter = new OutputStreamWriter(fos, "UTF8");
    PrintWriter writer = new PrintWriter(outWriter);
    String line = null;
    try {
      while ((line = reader.readLine()) != null) {
        writer.println(line);
      } 
    } finally {
      // Closing the writer chain closes fos, also when a read fails. The reader over is is never
      // closed here, so the caller keeps ownership of is.
      writer.close();
    }
    // PrintWriter keeps write errors to itself, so a full disk is only seen here.
    if (writer.checkError())
      throw new IOException("cannot write " + file);
  }
  
  public static InputStream createByteStream(String filePath) throws IOException {
    // The whole file is held in memory. 1024 is only the starting capacity, and the buffer grows
    // as needed.
    ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
    FileInputStream fis = new FileInputStream(filePath);
    int nBytesRead = 0;
    byte[] bytes = new byte[I_BUFFER_SIZE];
    try {
      while ((nBytesRead = fis.read(bytes)) != -1) {
        bos.write(bytes, 0, nBytesRead);
      } 
    } finally {
      fis.close();
    }
    // The returned stream is independent of the file, which has already been closed.
    return new ByteArrayInputStream(bos.toByteArray());
  }
  
  /**
   * Pause between attempts; any exception from Thread.sleep ends the pause without reaching the
   * caller.
   */
  private static void _sleep(long msecs) {
    try {
      Thread.sleep(msecs);
    } catch (Exception e) {}
  }
  
  /**
   * Manual exercise: copies argv[0] to argv[0].copy, moves argv[0] to argv[0].move, then deletes
   * argv[1], each with up to 100 attempts 1000 ms apart.
   */
  public static void main(String[] argv) {
    try {
      System.out.println("begin copy");
      FileUtil.copyFile(argv[0],argv[0] + ".copy",100,1000);
      System.out.println("done copy");
      FileUtil.moveFile(argv[0],argv[0] + ".move",100,1000);
      System.out.println("done move");
      FileUtil.deleteFile(argv[1],100,1000);
      System.out.println("done delete");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
