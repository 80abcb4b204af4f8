/*
 * Turns Perl section code into directive objects by running it under the perl interpreter and
 * parsing what it prints. The code comes either from the constructor string or from a file read in
 * parseToDirectives. It is wrapped between preCode and postCode, and the interpreter's standard
 * output is given to ApacheConfig. The top-level directives read from that output are added to a
 * new PerlContainer.
 */
package apache;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * <p>This class is used to parse the <i>PerlContainer</i> directive, embedded
 * in the httpd.conf configuration file, into Directives. The
 * parsing functionality is implemented by interpreting the <i>Perl</i> code,
 * which was embedded in <i><Perl></i> and <i></Perl></i> markups.</p>
 */
public class PerlParser {

  /**
   * Constructs an PerlParser with the specific Perl code.
   *
   * @param perlCode the specific Perl code used to map into Directives
   */
  public PerlParser(String perlCode) {
    // Each constructor sets only one source; parseToDirectives uses file whenever it is non-null.
    this.perlCode = perlCode;
  }

  /**
   * Constructs an PerlParser with the perl code retrieved from
   * the specific file.
   *
   * @param file the file from which perl code is extracted
   */
  public PerlParser(File file) {
    // The file is read only when parse is called, not here.
    this.file = file;
  }

  //{{{ Parser Methods
  /**
   * <p>This method parses the <i>PerlContainer</i> directive
   * and returns a <i>PerlContainer</i> directive object.
   * If <i>file</i> is not null, the file is read to obtain
   * the perl code. Otherwise, the perl code saved in the
   * <i>this.perlCode</i> is used for the code segment.</p>
   *
   * <p><i>Attention</i>: Although perl code is recorded in
   * the <i>PerlContainer</i>, the functionality of the
   * <i>PerlContainer</i>
   * is carried on by the Directives in its
   * <i>directiveList</i> which the perl code was mapped
   * into.</p>
   *
   * @return a <i>PerlContainer</i> directive
   */
  public PerlContainer parse() throws ParserException {
    InputStream directiveInputStream = parseToDirectives();
    PerlContainer perlCntr = new PerlContainer(perlCode);
    // The interpreter's output is read as if it were a configuration file of its own.
    ApacheConfig perlConfig = new ApacheConfig(directiveInputStream);
    FileLevelContainer fileLevelCntr = perlConfig.read();
    DirectiveIterator itr = fileLevelCntr.getChildren();
    // Each top-level directive from the output is added to the container in output order.
    while (itr.hasNext()) {
      perlCntr.add((Directive)itr.next(), false);
    }
    return perlCntr;
  }
  //}}}

  //{{{ Other Methods

  /**
   * Parses the perl code into the directives.
   *
   * @return the directives converted from the Perl code
   */
  private InputStream parseToDirectives() throws ParserException {
    // Execute and get result
    if (file != null)
      perlCode = getPerlCode(file);
    // The user code runs between a fixed package header and a final print of the generated
    // directives, so standard output carries configuration text.
    String code = preCode + perlCode + postCode;
    try {
      File tempFile = File.createTempFile("perlsection", ".pl");  // $NON-NLS-1$  // $NON-NLS-2$
      BufferedWriter writer = new BufferedWriter(new FileWriter(tempFile));
      writer.write(code, 0, code.length());
      writer.close();
      Runtime runtime = Runtime.getRuntime();
      // perl is found through the process's search path.
      // The path is passed as its own argument, so a temp folder with spaces in its name works.
      String[] command = { "perl", tempFile.getAbsolutePath() };  // $NON-NLS-1$
      Process process = runtime.exec(command);
      // Standard error is drained on its own thread and standard output is read here, both while
      // perl runs, so neither pipe fills up and blocks it. A non-zero exit turns the whole
      // standard error into the exception message, one line at a time.
      ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
      Thread errDrain = new Thread(() -> {
        try { process.getErrorStream().transferTo(errBytes); } catch (IOException e) { }
      });
      errDrain.start();
      InputStream output = new ByteArrayInputStream(process.getInputStream().readAllBytes());
      int exitValue = process.waitFor();
      errDrain.join();
      tempFile.delete();
      if (exitValue != 0) {
        BufferedReader errReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(errBytes.toByteArray())));
        StringBuffer errMsg = new StringBuffer();
        String line = null;
        while ((line = errReader.readLine()) != null) {
          errMsg.append(line + "\n");  // $NON-NLS-1$
        }
        throw new ParserException(errMsg.toString());
      }

      // On success the caller reads perl's standard output as it was collected above.
      return output;
    } catch (Exception e) {
      // Every failure, including the ParserException thrown above, is wrapped again and only its
      // message is kept.
      throw new ParserException(e.getMessage());
    }
  }


  /**
   * Returns the perl code embedded in the perl file.
   *
   * @param file the file from which the perl code is extracted
   * @return the perl code embedded in the perl file
   */
  private String getPerlCode(File file) throws ParserException {
    // Reads the file line by line and adds \n after each line, so line endings become \n and a
    // non-empty file always ends with one. A read error becomes a ParserException with its
    // message, and the file is closed either way.
    StringBuffer code = new StringBuffer();
    try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
      String line = null;
      while ((line = reader.readLine()) != null) {
        code.append(line + "\n");  // $NON-NLS-1$
      }
    } catch (IOException e) {
      throw new ParserException(e.getMessage());
    }
    return code.toString();
  }

  /**
   * For debugging purpose
   *
   * @param is the stream the content of which is printed out
   */
  private void printStreamContent(InputStream is) {
    try {
      BufferedReader r = new BufferedReader(new InputStreamReader(is));
      char[] buf = new char[4000];
      r.read(buf);
      String res = new String(buf);
      System.out.println(res);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  //}}} Other Methods

  //{{{ Fields
  /** perl code embedded in the PerlContainer directive */
  private String perlCode = null;

  /** the perl file from which the perl code is extracted */
  private File file = null;

  /**
   * the head of the extra Perl code which will be appended before any
   * Perl code.
   */
  private String preCode = "package Oracle::Apache::PerlSection::PerlCode; \n" +  // $NON-NLS-1$
    "use Oracle::Apache::PerlSection(); \n";  // $NON-NLS-1$

  /**
   * the tail of the extra Perl code which will be appended after any
   * Perl code.
   */
  private String postCode = "print Oracle::Apache::PerlSection->directives('" +  // $NON-NLS-1$
   "Oracle::Apache::PerlSection::PerlCode');\n";  // $NON-NLS-1$
  //}}} Fields

} // PerlParser
