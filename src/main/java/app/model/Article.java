package app.model;

import java.io.IOException;

import u.c.c.j;
import u.c.c.k;
import u.c.c.l;
import u.c.c.p;
import u.c.c.q_2;
import u.c.c.r;

/**
 * Protobuf-lite message describing an article and its captions.
 */
public final class Article extends j<Article, Article.Builder> implements p {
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
  public k.a<Caption> captions_;

  /**
   * Parses the whole array as one Article. An l thrown while setting the limit comes out as
   * IllegalArgumentException, not as the declared l.
   */
  public static Article parseFrom(
      byte[] data)
      throws l {
    u.c.c.h extensionRegistry = u.c.c.h.a();
    int length = data.length;
    u.c.c.f input = new u.c.c.f(data, 0, length, false);
    try {
      // limit reading to the whole array
      input.b(length);
    } catch (l e) {
      throw new IllegalArgumentException(e);
    }
    j message = j.l(DEFAULT_INSTANCE, input, extensionRegistry);
    // the input must end on a clean tag boundary
    input.a(0);
    j.a(message);
    return (Article) message;
  }

  /**
   * Every string field starts as "" so that the isEmpty checks in merge never meet null.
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
    captions_ = (k.a<Caption>) (k.a) r.h;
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
        Article other = (Article) arg1;
        // Empty strings and zero numbers are passed as absent, so a value of "" or 0 in other
        // cannot be told apart from an unset one.
        title_ = visitor.b(
            !title_.isEmpty(), title_,
            !other.title_.isEmpty(), other.title_);
        summary_ = visitor.b(
            !summary_.isEmpty(), summary_,
            !other.summary_.isEmpty(), other.summary_);
        createdAt_ = visitor.h(
            createdAt_ != 0L, createdAt_,
            other.createdAt_ != 0L, other.createdAt_);
        author_ = visitor.b(
            !author_.isEmpty(), author_,
            !other.author_.isEmpty(), other.author_);
        modifiedAt_ = visitor.h(
            modifiedAt_ != 0L, modifiedAt_,
            other.modifiedAt_ != 0L, other.modifiedAt_);
        sizeBytes_ = visitor.h(
            sizeBytes_ != 0L, sizeBytes_,
            other.sizeBytes_ != 0L, other.sizeBytes_);
        url_ = visitor.b(
            !url_.isEmpty(), url_,
            !other.url_.isEmpty(), other.url_);
        imageUrl_ = visitor.b(
            !imageUrl_.isEmpty(), imageUrl_,
            !other.imageUrl_.isEmpty(), other.imageUrl_);
        thumbnailUrl_ = visitor.b(
            !thumbnailUrl_.isEmpty(), thumbnailUrl_,
            !other.thumbnailUrl_.isEmpty(), other.thumbnailUrl_);
        category_ = visitor.b(
            !category_.isEmpty(), category_,
            !other.category_.isEmpty(), other.category_);
        source_ = visitor.b(
            !source_.isEmpty(), source_,
            !other.source_.isEmpty(), other.source_);
        rank_ = visitor.i(
            rank_ != 0, rank_,
            other.rank_ != 0, other.rank_);
        captions_= visitor.e(
            captions_, other.captions_);
        // bitField_ is combined only for the visitor j.h.a. Other visitors leave it unchanged.
        if (visitor == j.h.a) {
          bitField_ |= other.bitField_;
        }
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
            // Tags are field number << 3 | wire type. For example, 24 is field 3 as a varint (3 <<
            // 3 | 0) and 106 is field 13, length-delimited (13 << 3 | 2).
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {
                String s = input.l();

                title_ = s;
                break;
              }
              case 18: {
                String s = input.l();

                summary_ = s;
                break;
              }
              case 24: {

                createdAt_ = input.i();
                break;
              }
              case 34: {
                String s = input.l();

                author_ = s;
                break;
              }
              case 40: {

                modifiedAt_ = input.i();
                break;
              }
              case 48: {

                sizeBytes_ = input.i();
                break;
              }
              case 58: {
                String s = input.l();

                url_ = s;
                break;
              }
              case 66: {
                String s = input.l();

                imageUrl_ = s;
                break;
              }
              case 74: {
                String s = input.l();

                thumbnailUrl_ = s;
                break;
              }
              case 82: {
                String s = input.l();

                category_ = s;
                break;
              }
              case 90: {
                String s = input.l();

                source_ = s;
                break;
              }
              case 96: {

                rank_ = input.h();
                break;
              }
              case 106: {
                // A list whose f is false has been frozen by case 3, so it is replaced through j.k
                // before the add.
                if (!((u.c.c.c) captions_).f) {
                    captions_ = j.k(captions_);
                }
                ((u.c.c.c) captions_).add(
                    input.e(Caption.DEFAULT_INSTANCE.g(), extensionRegistry));
                break;
              }
              default: {
                if (!input.p(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (l e) {
            throw new RuntimeException(e);
          } catch (IOException e) {
            // IOExceptions are rewrapped in l, so every failure surfaces as a RuntimeException
            // whose cause is an l.
            throw new RuntimeException(
                new l(
                    e.getMessage()));
          }
        }
        break;
      }
      case 3: {
        // make immutable: freeze the captions list
        ((u.c.c.c) captions_).f = false;
        return null;
      }
      case 4: {
        return new Article();
      }
      case 5: {
        return new Article.Builder();
      }
      case 6: {
        break;
      }
      case 7: {
        // Double-checked creation: the lock is taken only while PARSER is still null, and PARSER
        // is volatile.
        if (PARSER == null) {    synchronized (Article.class) {
            if (PARSER == null) {
              PARSER = new j.c<Article>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default:
        throw new UnsupportedOperationException();
    }
    // Parsing and case 6 end here and return DEFAULT_INSTANCE; the parsed fields stay in this.
    return DEFAULT_INSTANCE;
  }


  static {
    // DEFAULT_INSTANCE must be set before any Builder is made, because the Builder constructor
    // passes it to super.
    Article article = new Article();
    DEFAULT_INSTANCE = article;
    article.j();
  }


  public static final class Builder extends j.b<Article, Builder>
      implements p {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

  }

  public static final Article DEFAULT_INSTANCE;
  public static volatile q_2<Article> PARSER;
}
