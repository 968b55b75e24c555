package app.model;

import java.io.IOException;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Protobuf-lite message holding a single text field.
 */
public final class Caption extends GeneratedMessageLite<Caption, Caption.Builder> implements MessageLiteOrBuilder {
  public static final Caption DEFAULT_INSTANCE;
  /**
   * Volatile so that a thread which sees a non-null PARSER in the unlocked check of case 7 also
   * sees it fully constructed.
   */
  public static volatile Parser<Caption> PARSER;

  public static final class Builder extends GeneratedMessageLite.Builder<Caption, Builder>
      implements MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

  }
  public String text_;

  /**
   * text_ starts as "" rather than null because merge calls isEmpty on it.
   */
  public Caption() {
    text_ = "";
  }

  /**
   * Writes the text as field 1; an empty text is left out.
   */
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    if (!text_.isEmpty()) output.writeString(1, text_);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    size = text_.isEmpty() ? 0 : CodedOutputStream.computeStringSize(1, text_);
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
        Caption other = (Caption) arg1;
        // An empty string is passed as not present, so a text of "" cannot be told apart from an
        // unset one.
        text_ = visitor.visitString(
            !text_.isEmpty(), text_,
            !other.text_.isEmpty(), other.text_);
        return this;
      }
      case 2: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            // Tags are field number << 3 | wire type: 10 is field 1, length-delimited (1 << 3 |
            // 2).
            switch (tag) {
              // A tag of 0 ends parsing.
              case 0:
                done = true;
                break;
              case 10: {
                String s = input.readStringRequireUtf8();

                text_ = s;
                break;
              }
              default: {
                // Any other tag is skipped, and parsing stops when it returns false.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e);
          } catch (IOException e) {
            // IOExceptions are rewrapped in InvalidProtocolBufferException, so callers see a
            // RuntimeException whose cause is always an InvalidProtocolBufferException.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()));
          }
        }
        break;
      }
      case 3: {
        // make immutable: nothing to freeze
        return null;
      }
      case 4: {
        return new Caption();
      }
      case 5: {
        return new Caption.Builder();
      }
      case 6: {
        break;
      }
      case 7: {
        if (PARSER == null) {    synchronized (Caption.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<Caption>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default:
        throw new UnsupportedOperationException();
    }
    // Parsing (case 2) and case 6 end here: the parsed fields stay in this, and DEFAULT_INSTANCE
    // is returned.
    return DEFAULT_INSTANCE;
  }


  static {
    DEFAULT_INSTANCE = new Caption();
    DEFAULT_INSTANCE.makeImmutable();
  }

}
