/*
 * Checks that replace and replace2 both swap every occurrence of a pattern, not just the first.
 */
package apache;

import static org.junit.Assert.*;

import org.junit.Test;

public class StringParserTest {

  @Test
  public void bothRoutinesReplaceEveryMatch() {
    assertEquals("a__b__c", StringParser.replace("a--b--c", "--", "__"));
    assertEquals("a__b__c", StringParser.replace2("a--b--c", "--", "__"));
  }
}
