/*
 * Defines a protobuf-lite message with twelve encoded scalar fields and a repeated list of Caption
 * messages. writeTo and getSerializedSize encode the fields in number order and must agree on
 * which fields they include. dynamicMethod answers the runtime's requests to merge, parse, freeze
 * and create instances, builders and a parser. The static block makes a frozen DEFAULT_INSTANCE
 * that the Builder and the parser start from, and parseFrom(byte[]) runs the whole array through
 * that path.
 */
package app.model;

import java.io.IOException;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Protobuf-lite message describing an article and its captions.
 */
public final class Article extends GeneratedMessageLite<Article, Article.Builder> implements MessageLiteOrBuilder {
  /**
   * bitField_ is read and written only by the merge branch of dynamicMethod; neither writeTo nor
   * the parser touches it.
   */
  public int bitField_;
  public String title_;
  public String summary_;
  public long createdAt_;
  public String author_;
  public long modifiedAt_;
  public long sizeBytes_;
  public String url_;
  public String imageUrl_;
  public String thumbnailUrl_;
  public String category_;
  public String source_;
  public int rank_;
  /**
   * Starts as the shared empty list, which cannot be modified; the parser swaps in a mutable copy
   * before adding the first caption.
   */
  public Internal.ProtobufList<Caption> captions_;

  /**
   * Parses the whole array as one Article. An InvalidProtocolBufferException thrown while setting the limit
   * comes out as IllegalArgumentException.
   */
  public static Article parseFrom(
      byte[] data)
      throws InvalidProtocolBufferException {
    ExtensionRegistryLite extensionRegistry = ExtensionRegistryLite.getEmptyRegistry();
    // Empty input is allowed: with length 0 the first readTag returns 0, and the result has every
    // field at its default.
    int length = data.length;
    CodedInputStream input = CodedInputStream.newInstance(data, 0, length);
    try {
      // limit reading to the whole array
      input.pushLimit(length);
    } catch (InvalidProtocolBufferException e) {
      throw new IllegalArgumentException(e);
    }
    // parses and checks that the message is initialized
    Article message = parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    // the input must end on a clean tag boundary
    input.checkLastTagWas(0);
    // If parsing stops on a tag other than 0, such as an end-group tag that skipField refuses,
    // checkLastTagWas throws InvalidProtocolBufferException.
    return message;
  }

  /**
   * Strings start empty rather than null because writeTo, getSerializedSize and the merge branch
   * call isEmpty on them without a null check.
   */
  public Article() {
    title_ = "";
    summary_ = "";
    author_ = "";
    url_ = "";
    imageUrl_ = "";
    thumbnailUrl_ = "";
    category_ = "";
    source_ = "";
    captions_ = emptyProtobufList();
  }

  /**
   * Writes the fields in number order; empty strings and zero numbers are left out.
   */
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Because defaults are left out, a field set to an empty string or 0 reads back the same as
    // one never set. For example, title "ab" is written as tag byte 10, length 2 and two bytes,
    // four bytes in all.
    if (!title_.isEmpty()) output.writeString(1, title_);
    if (!summary_.isEmpty()) output.writeString(2, summary_);
    if (createdAt_ != 0L) output.writeInt64(3, createdAt_);
    if (!author_.isEmpty()) output.writeString(4, author_);
    if (modifiedAt_ != 0L) output.writeInt64(5, modifiedAt_);
    if (sizeBytes_ != 0L) output.writeInt64(6, sizeBytes_);
    if (!url_.isEmpty()) output.writeString(7, url_);
    if (!imageUrl_.isEmpty()) output.writeString(8, imageUrl_);
    if (!thumbnailUrl_.isEmpty()) output.writeString(9, thumbnailUrl_);
    if (!category_.isEmpty()) output.writeString(10, category_);
    if (!source_.isEmpty()) output.writeString(11, source_);
    // A negative rank is written as a ten-byte varint, so rank -1 adds 11 bytes counting its tag.
    if (rank_ != 0) output.writeInt32(12, rank_);
    // Each caption is written as a length-prefixed submessage under field 13, in list order.
    for (Caption caption : captions_) output.writeMessage(13, caption);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 marks a size not yet computed. Once stored, the size is returned as is, so the fields
    // must not change after the first call or the size will no longer match writeTo.
    if (size != -1) return size;
    size = 0;
    // Each condition here mirrors the one in writeTo; a field added to one must be added to the
    // other with the same test.
    if (!title_.isEmpty()) size += CodedOutputStream.computeStringSize(1, title_);
    if (!summary_.isEmpty()) size += CodedOutputStream.computeStringSize(2, summary_);
    if (createdAt_ != 0L) size += CodedOutputStream.computeInt64Size(3, createdAt_);
    if (!author_.isEmpty()) size += CodedOutputStream.computeStringSize(4, author_);
    if (modifiedAt_ != 0L) size += CodedOutputStream.computeInt64Size(5, modifiedAt_);
    if (sizeBytes_ != 0L) size += CodedOutputStream.computeInt64Size(6, sizeBytes_);
    if (!url_.isEmpty()) size += CodedOutputStream.computeStringSize(7, url_);
    if (!imageUrl_.isEmpty()) size += CodedOutputStream.computeStringSize(8, imageUrl_);
    if (!thumbnailUrl_.isEmpty()) size += CodedOutputStream.computeStringSize(9, thumbnailUrl_);
    if (!category_.isEmpty()) size += CodedOutputStream.computeStringSize(10, category_);
    if (!source_.isEmpty()) size += CodedOutputStream.computeStringSize(11, source_);
    if (rank_ != 0) size += CodedOutputStream.computeInt32Size(12, rank_);
    for (Caption caption : captions_) size += CodedOutputStream.computeMessageSize(13, caption);
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // The cases follow the ordinals of the runtime's method enum.
    switch (method.ordinal()) {
      case 0: {
        // is-initialized check: there are no required fields
        return DEFAULT_INSTANCE;
      }
      case 1: {
        // merge the fields of another message through the visitor
        GeneratedMessageLite.Visitor visitor = 
            (GeneratedMessageLite.Visitor) arg0;
        Article other = (Article) arg1;
        // For each field the visitor gets both values and whether each differs from its default.
        // The merge-from visitor keeps this value only when the other is a default, so other title
        // "b" replaces "a", but other title "" leaves "a".
        title_ = visitor.visitString(
            !title_.isEmpty(), title_,
            !other.title_.isEmpty(), other.title_);
        summary_ = visitor.visitString(
            !summary_.isEmpty(), summary_,
            !other.summary_.isEmpty(), other.summary_);
        createdAt_ = visitor.visitLong(
            createdAt_ != 0L, createdAt_,
            other.createdAt_ != 0L, other.createdAt_);
        author_ = visitor.visitString(
            !author_.isEmpty(), author_,
            !other.author_.isEmpty(), other.author_);
        modifiedAt_ = visitor.visitLong(
            modifiedAt_ != 0L, modifiedAt_,
            other.modifiedAt_ != 0L, other.modifiedAt_);
        sizeBytes_ = visitor.visitLong(
            sizeBytes_ != 0L, sizeBytes_,
            other.sizeBytes_ != 0L, other.sizeBytes_);
        url_ = visitor.visitString(
            !url_.isEmpty(), url_,
            !other.url_.isEmpty(), other.url_);
        imageUrl_ = visitor.visitString(
            !imageUrl_.isEmpty(), imageUrl_,
            !other.imageUrl_.isEmpty(), other.imageUrl_);
        thumbnailUrl_ = visitor.visitString(
            !thumbnailUrl_.isEmpty(), thumbnailUrl_,
            !other.thumbnailUrl_.isEmpty(), other.thumbnailUrl_);
        category_ = visitor.visitString(
            !category_.isEmpty(), category_,
            !other.category_.isEmpty(), other.category_);
        source_ = visitor.visitString(
            !source_.isEmpty(), source_,
            !other.source_.isEmpty(), other.source_);
        rank_ = visitor.visitInt(
            rank_ != 0, rank_,
            other.rank_ != 0, other.rank_);
        // The visitor combines the two caption lists; for merge-from, the other message's captions
        // are added after these.
        captions_= visitor.visitList(
            captions_, other.captions_);
        // bitField_ is combined only for the merge-from visitor. Other visitors leave it unchanged.
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          bitField_ |= other.bitField_;
        }
        return this;
      }
      case 2: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        boolean done = false;
        // Parsing reads fields into this instance until tag 0 marks the end of input. A field that
        // repeats overwrites the earlier value, except captions, which accumulate.
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Each tag is the field number times 8 plus the wire type: 10 is field 1 as a
              // length-delimited string, 24 is field 3 as a varint, and 106 is field 13 as an
              // embedded message.
              case 10: {
                // readStringRequireUtf8 rejects bytes that are not valid UTF-8, which ends the
                // parse with a RuntimeException.
                String s = input.readStringRequireUtf8();

                title_ = s;
                break;
              }
              case 18: {
                String s = input.readStringRequireUtf8();

                summary_ = s;
                break;
              }
              case 24: {

                createdAt_ = input.readInt64();
                break;
              }
              case 34: {
                String s = input.readStringRequireUtf8();

                author_ = s;
                break;
              }
              case 40: {

                modifiedAt_ = input.readInt64();
                break;
              }
              case 48: {

                sizeBytes_ = input.readInt64();
                break;
              }
              case 58: {
                String s = input.readStringRequireUtf8();

                url_ = s;
                break;
              }
              case 66: {
                String s = input.readStringRequireUtf8();

                imageUrl_ = s;
                break;
              }
              case 74: {
                String s = input.readStringRequireUtf8();

                thumbnailUrl_ = s;
                break;
              }
              case 82: {
                String s = input.readStringRequireUtf8();

                category_ = s;
                break;
              }
              case 90: {
                String s = input.readStringRequireUtf8();

                source_ = s;
                break;
              }
              case 96: {

                rank_ = input.readInt32();
                break;
              }
              case 106: {
                // A list that is not modifiable has been frozen by case 3, so it is replaced by a mutable copy
                // before the add.
                if (!captions_.isModifiable()) {
                    captions_ = mutableCopy(captions_);
                }
                captions_.add(
                    input.readMessage(Caption.DEFAULT_INSTANCE.getParserForType(), extensionRegistry));
                break;
              }
              default: {
                // Unknown fields are skipped and not kept; skipField returns false at an end-group
                // tag, which stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse failures escape as unchecked exceptions because dynamicMethod declares none.
            throw new RuntimeException(e);
          } catch (IOException e) {
            // IOExceptions are rewrapped in InvalidProtocolBufferException, so every failure
            // surfaces as a RuntimeException whose cause is an InvalidProtocolBufferException.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()));
          }
        }
        // After parsing, control reaches the final return, so this branch returns DEFAULT_INSTANCE
        // while the parsed values stay in this instance.
        break;
      }
      case 3: {
        // make immutable: freeze the captions list
        captions_.makeImmutable();
        return null;
      }
      case 4: {
        return new Article();
      }
      case 5: {
        return new Article.Builder();
      }
      case 6: {
        // Case 6 does nothing and falls through to the final return of DEFAULT_INSTANCE.
        break;
      }
      case 7: {
        // The parser is made lazily, once: PARSER is volatile, and the second null check inside
        // the lock stops two threads from both creating one.
        if (PARSER == null) {    synchronized (Article.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<Article>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default:
        throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }


  static {
    // The default instance is built and frozen once, when the class loads; freezing runs case 3,
    // which makes its captions list immutable.
    Article article = new Article();
    DEFAULT_INSTANCE = article;
    article.makeImmutable();
  }


  public static final class Builder extends GeneratedMessageLite.Builder<Article, Builder>
      implements MessageLiteOrBuilder {
    /**
     * The constructor is private, so builders come from dynamicMethod case 5, and each starts from
     * DEFAULT_INSTANCE.
     */
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

  }

  public static final Article DEFAULT_INSTANCE;
  public static volatile Parser<Article> PARSER;
}
