/*
 * Serializes an Article holding one Caption to protobuf bytes and parses it back. The check covers
 * equality of the whole message and the nested caption text. It also checks that the parsed
 * repeated field is read-only. Finally a Caption on its own is parsed through the parser of its
 * default instance.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.protobuf.InvalidProtocolBufferException;
import org.junit.Test;

public class ArticleRoundTripTest {
  @Test
  public void articleWithCaptionsSurvivesSerializeAndParse() throws InvalidProtocolBufferException {
    Caption caption = new Caption();
    caption.text_ = "a caption";
    Article article = new Article();
    article.title_ = "title";
    article.createdAt_ = 1_600_000_000_000L;
    article.source_ = "source";
    article.rank_ = 3;
    // The field's default list is replaced by a modifiable copy with room for one element, so the
    // add below can succeed.
    article.captions_ = article.captions_.mutableCopyWithCapacity(1);
    article.captions_.add(caption);

    Article parsed = Article.parseFrom(article.toByteArray());

    assertEquals(article, parsed);
    assertEquals("a caption", parsed.captions_.get(0).text_);
    // Lists that come out of parsing are frozen, so code that edits a parsed message must copy
    // them first.
    assertFalse(parsed.captions_.isModifiable());
    assertEquals("a caption", Caption.DEFAULT_INSTANCE.getParserForType().parseFrom(caption.toByteArray()).text_);
  }
}
