package app.model;

import java.io.IOException;

import u.c.c.j;
import u.c.c.l;
import u.c.c.p;
import u.c.c.q_2;

/**
 * Protobuf-lite message holding a single text field.
 */
public final class Caption extends j<Caption, Caption.Builder> implements p {
  public static final Caption DEFAULT_INSTANCE;
  /**
   * Volatile so that a thread which sees a non-null PARSER in the unlocked check of case 7 also
   * sees it fully constructed.
   */
  public static volatile q_2<Caption> PARSER;

  public static final class Builder extends j.b<Caption, Builder>
      implements p {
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

  @Override
  public final Object e(
      j.i method,
      Object arg0, Object arg1) {
    // The cases follow the ordinals of the runtime's method enum.
    switch (method.ordinal()) {
      case 0: {
        // is-initialized check: there are no required fields
        return DEFAULT_INSTANCE;
      }
      case 1: {
        // merge the fields of another message through the visitor
        j.j_2 visitor = 
            (j.j_2) arg0;
        Caption other = (Caption) arg1;
        // An empty string is passed as not present, so a text of "" cannot be told apart from an
        // unset one.
        text_ = visitor.b(
            !text_.isEmpty(), text_,
            !other.text_.isEmpty(), other.text_);
        return this;
      }
      case 2: {
        u.c.c.f input = (u.c.c.f) arg0;
        u.c.c.h extensionRegistry =
            (u.c.c.h) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.m();
            // Tags are field number << 3 | wire type: 10 is field 1, length-delimited (1 << 3 |
            // 2).
            switch (tag) {
              // A tag of 0 ends parsing.
              case 0:
                done = true;
                break;
              case 10: {
                String s = input.l();

                text_ = s;
                break;
              }
              default: {
                // Any other tag goes to input.p, and parsing stops when it returns false.
                if (!input.p(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (l e) {
            throw new RuntimeException(e);
          } catch (IOException e) {
            // IOExceptions are rewrapped in l, so callers see a RuntimeException whose cause is
            // always an l.
            throw new RuntimeException(
                new l(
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
              PARSER = new j.c<Caption>(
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
    DEFAULT_INSTANCE.j();
  }

}
