/*
 * Holds one page of a news response as protocol buffer lite messages: a list of leagues, an
 * optional author, a list of articles and a token for the next page, each nested type being a
 * message of its own. Each class sizes and writes its fields in field-number order, skipping zero
 * and empty values. It reads them back in dynamicMethod, which the protobuf runtime calls with a
 * MethodToInvoke to create, merge and parse instances and to fetch the parser. Parsing the outer
 * message hands each league and article to the nested type's parser. Each class builds an
 * immutable DEFAULT_INSTANCE in its static block.
 */
package com.google.android.tvsdk.tips;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.List;

public final  class PersonNewsResponse extends
    GeneratedMessageLite<PersonNewsResponse, PersonNewsResponse.Builder> implements PersonNewsResponseOrBuilder {
  /**
   * Starts with empty lists and an empty token so the sizing and writing code never meets null;
   * author_ stays null, which means absent.
   */
  public PersonNewsResponse() {
    leagues_ = emptyProtobufList();
    articles_ = emptyProtobufList();
    nextToken_ = "";
  }
  public interface LeagueOrBuilder extends
      MessageLiteOrBuilder {
  }
  /**
   * <pre>
   * 联赛
   * </pre>
   */
  public  static class League extends
      GeneratedMessageLite<League, League.Builder> implements LeagueOrBuilder {
    /**
     * Empty name rather than null, so the isEmpty presence checks in sizing and writing never see
     * null.
     */
    public League() {
      name_ = "";
    }

    /**
     * <pre>
     * 联赛ID
     * </pre>
     */
    public int id_;
    public int getId() {
      return id_;
    }

    /**
     * <pre>
     * 联赛名字
     * </pre>
     */
    public String name_;
    public String getName() {
      return name_;
    }

    /**
     * Field number 3 on the wire; as with id_, zero counts as unset and is neither sized nor
     * written.
     */
    public int position_;

    @Override
    public int getSerializedSize() {
      // memoizedSerializedSize is -1 until first computed; after that the cached value is returned
      // without reading the fields again.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Each present field costs its tag plus its value. Example: id 5 takes one tag byte and one
      // varint byte, so 2 bytes.
      if (id_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(1, id_);
      }
      // A string costs a tag byte, a length varint and its UTF-8 bytes, so "abc" takes 1 + 1 + 3 =
      // 5 bytes.
      if (!name_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(2, getName());
      }
      if (position_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(3, position_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      // Writes the same fields in the same order with the same skips as getSerializedSize, so the
      // bytes written equal the size computed; an enclosing message relies on that for its length
      // prefix.
      if (id_ != 0) {
        output.writeInt32(1, id_);
      }
      if (!name_.isEmpty()) {
        output.writeString(2, getName());
      }
      if (position_ != 0) {
        output.writeInt32(3, position_);
      }
    }

    /**
     * Its constructor is private, so builders come only from the NEW_BUILDER case of
     * dynamicMethod, starting from DEFAULT_INSTANCE.
     */
    public final class Builder extends
        GeneratedMessageLite.Builder<
          League, Builder> implements
        LeagueOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
  
    /**
     * Generic hook the protobuf lite runtime calls; each case handles one MethodToInvoke, and any
     * other value throws UnsupportedOperationException.
     */
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new League();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // The visitor applies one operation to each field, with this as the receiver. The presence
        // flags are the non-default tests, so under a merge other's non-zero or non-empty values
        // replace this message's, and zero or empty ones leave them alone.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          League other = (League) arg1;
          id_ = visitor.visitInt(id_ != 0, id_,
              other.id_ != 0, other.id_);
          name_ = visitor.visitString(
              !name_.isEmpty(), name_,
              !other.name_.isEmpty(), other.name_);
          position_ = visitor.visitInt(position_ != 0, position_,
              other.position_ != 0, other.position_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          boolean done = false;
          // Reads tag by tag until readTag returns 0, which marks the end of the input.
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // A tag is the field number shifted left three bits plus the wire type: 8 is field
                // 1 as a varint, 18 is field 2 length-delimited, and 24 is field 3 as a varint.
                case 8: {

                  id_ = input.readInt32();
                  break;
                }
                case 18: {
                  // A name that is not valid UTF-8 throws, and the catch below ends the parse.
                  String s = input.readStringRequireUtf8();

                  name_ = s;
                  break;
                }
                case 24: {

                  position_ = input.readInt32();
                  break;
                }
                // Unknown tags are skipped, so input carrying fields this class does not declare
                // still parses.
                default: {
                  input.skipField(tag);
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Attaches what was read so far before wrapping, because dynamicMethod declares no
              // checked exceptions.
              e.setUnfinishedMessage(this);
              throw new RuntimeException(e);
            } catch (IOException e) {
              // Other I/O failures become the protobuf exception first, so callers find the same
              // kind of cause either way.
              InvalidProtocolBufferException exception =
                  new InvalidProtocolBufferException(e.getMessage());
              exception.setUnfinishedMessage(this);
              throw new RuntimeException(exception);
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: the volatile PARSER lets the unlocked test see a parser
          // another thread has finished creating, and the lock lets only one thread create it.
          if (PARSER == null) {    synchronized (League.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<League>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    public static final League DEFAULT_INSTANCE;
    static {
      // Built once when the class loads and frozen by makeImmutable; it is the empty value that
      // builders and the parser start from.
      League defaultInstance = new League();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }

    public static League getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Null until GET_PARSER first creates it.
     */
    public static volatile Parser<League> PARSER = null;

    public static Parser<League> parser() {
      // Goes through the default instance, so every caller gets the one lazily created PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface AuthorOrBuilder extends
      MessageLiteOrBuilder {
  }
  /**
   * <pre>
   * 作者
   * </pre>
   */
  public  static  class Author extends
      GeneratedMessageLite<Author, Author.Builder> implements AuthorOrBuilder {
    /**
     * Starts as the empty immutable list; parsing swaps in a modifiable copy before the first add.
     */
    public Author() {
      names_ = emptyProtobufList();
    }

    /**
     * Changed only by ORing in other's bits during a merge; this class never sets a bit itself.
     */
    public int bitField0_;

    /**
     * <pre>
     * 名字
     * </pre>
     */
    public Internal.ProtobufList<String> names_;
    public java.util.List<String>
        getNamesList() {
      // Returns the stored list itself, not a copy.
      return names_;
    }

    /**
     * <pre>
     * Author ID
     * </pre>
     */
    public int id_;

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      {
        // Repeated strings are not packed, so each name costs one tag byte (field 1 fits in one)
        // plus its length prefix and bytes. Example: names "ab" and "c" give (1 + 2) + (1 + 1) = 5
        // data bytes plus 2 tag bytes, 7 in all.
        int dataSize = 0;
        for (int i = 0; i < names_.size(); i++) {
          dataSize += CodedOutputStream
            .computeStringSizeNoTag(names_.get(i));    }
        size += dataSize;
        size += 1 * getNamesList().size();
      }
      if (id_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(2, id_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      // Every name is written, empty ones included, each as its own field 1 entry; only id_ is
      // skipped when zero, which matches the sizing above.
      for (int i = 0; i < names_.size(); i++) {
        output.writeString(1, names_.get(i));
      }
      if (id_ != 0) {
        output.writeInt32(2, id_);
      }
    }

    public final class Builder extends
        GeneratedMessageLite.Builder<
          Author, Builder> implements
        AuthorOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
  
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Author();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the names list, so later attempts to change it through this message are
          // rejected.
          names_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Author other = (Author) arg1;
          // Under a merge, other's names are appended after this message's names.
          names_= visitor.visitList(
              names_, other.names_);
          id_ = visitor.visitInt(id_ != 0, id_,
              other.id_ != 0, other.id_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            // Only a merge carries over set bits; other visitors leave bitField0_ as it is.
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1, length-delimited: each occurrence adds one name, so names
                // collect in arrival order.
                case 10: {
                  String s = input.readStringRequireUtf8();
                  // The list may be the shared empty list or a frozen one, so it is copied into a
                  // modifiable list before adding.
                  if (!names_.isModifiable()) {
                    names_ = GeneratedMessageLite.mutableCopy(names_);
                  }
                  names_.add(s);
                  break;
                }
                // Tag 16 is field 2 as a varint; a later occurrence replaces an earlier one.
                case 16: {

                  id_ = input.readInt32();
                  break;
                }
                default: {
                  input.skipField(tag);
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              e.setUnfinishedMessage(this);
              throw new RuntimeException(e);
            } catch (IOException e) {
              InvalidProtocolBufferException exception =
                  new InvalidProtocolBufferException(e.getMessage());
              exception.setUnfinishedMessage(this);
              throw new RuntimeException(exception);
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (Author.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<Author>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    public static final Author DEFAULT_INSTANCE;
    static {
      Author defaultInstance = new Author();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }

    public static Author getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile Parser<Author> PARSER = null;

    public static Parser<Author> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ArticleOrBuilder extends
      MessageLiteOrBuilder {
  }
  /**
   * <pre>
   * 资讯数据格式
   * </pre>
   */
  public  static  class Article extends
      GeneratedMessageLite<Article, Article.Builder> implements ArticleOrBuilder {
    /**
     * All strings start empty, so the isEmpty presence tests in sizing, writing and merging never
     * see null.
     */
    public Article() {
      author_ = "";
      content_ = "";
      imageUrl_ = "";
      url_ = "";
      title_ = "";
    }

    /**
     * <pre>
     * 文章ID
     * </pre>
     */
    public int articleId_;
    public int getArticleId() {
      return articleId_;
    }

    /**
     * <pre>
     * 联赛ID
     * </pre>
     */
    public int leagueId_;
    public int getLeagueId() {
      return leagueId_;
    }

    /**
     * <pre>
     * 标题
     * </pre>
     */
    public String title_;
    public String getTitle() {
      return title_;
    }

    /**
     * <pre>
     * 内容
     * </pre>
     */
    public String content_;
    public String getContent() {
      return content_;
    }

    /**
     * <pre>
     * 作者
     * </pre>
     */
    public String author_;
    public String getAuthor() {
      return author_;
    }
    public void setAuthor(
        String value) {
      // Rejects null so author_ keeps the never-null rule the isEmpty checks depend on.
      if (value == null) {
    throw new NullPointerException();
  }

      author_ = value;
    }

    /**
     * <pre>
     * 图片地址
     * </pre>
     */
    public String imageUrl_;
    public String getImageUrl() {
      return imageUrl_;
    }

    /**
     * <pre>
     * 文章链接
     * </pre>
     */
    public String url_;
    public String getUrl() {
      return url_;
    }

    /**
     * <pre>
     * 文章时间
     * </pre>
     */
    public long timestamp_;

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Fields 1 to 8 are sized in order: the ints and the long timestamp are skipped when zero,
      // and the strings are skipped when empty. Example: articleId 7 and title "hi" alone give 2 +
      // (1 + 1 + 2) = 6 bytes.
      if (articleId_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(1, articleId_);
      }
      if (leagueId_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(2, leagueId_);
      }
      if (!title_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(3, getTitle());
      }
      if (!content_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(4, getContent());
      }
      if (!author_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(5, getAuthor());
      }
      if (!imageUrl_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(6, getImageUrl());
      }
      if (!url_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(7, getUrl());
      }
      if (timestamp_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(8, timestamp_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      // Mirrors getSerializedSize field for field; if one changes without the other, the length
      // prefix an enclosing message writes for this article no longer matches its bytes.
      if (articleId_ != 0) {
        output.writeInt32(1, articleId_);
      }
      if (leagueId_ != 0) {
        output.writeInt32(2, leagueId_);
      }
      if (!title_.isEmpty()) {
        output.writeString(3, getTitle());
      }
      if (!content_.isEmpty()) {
        output.writeString(4, getContent());
      }
      if (!author_.isEmpty()) {
        output.writeString(5, getAuthor());
      }
      if (!imageUrl_.isEmpty()) {
        output.writeString(6, getImageUrl());
      }
      if (!url_.isEmpty()) {
        output.writeString(7, getUrl());
      }
      if (timestamp_ != 0L) {
        output.writeInt64(8, timestamp_);
      }
    }

    public final class Builder extends
        GeneratedMessageLite.Builder<
          Article, Builder> implements
        ArticleOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
  
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Article();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Article other = (Article) arg1;
          // Every presence flag is the non-default test, so under a merge a zero id or empty
          // string in other never overwrites this article's value.
          articleId_ = visitor.visitInt(articleId_ != 0, articleId_,
              other.articleId_ != 0, other.articleId_);
          leagueId_ = visitor.visitInt(leagueId_ != 0, leagueId_,
              other.leagueId_ != 0, other.leagueId_);
          title_ = visitor.visitString(
              !title_.isEmpty(), title_,
              !other.title_.isEmpty(), other.title_);
          content_ = visitor.visitString(
              !content_.isEmpty(), content_,
              !other.content_.isEmpty(), other.content_);
          author_ = visitor.visitString(
              !author_.isEmpty(), author_,
              !other.author_.isEmpty(), other.author_);
          imageUrl_ = visitor.visitString(
              !imageUrl_.isEmpty(), imageUrl_,
              !other.imageUrl_.isEmpty(), other.imageUrl_);
          url_ = visitor.visitString(
              !url_.isEmpty(), url_,
              !other.url_.isEmpty(), other.url_);
          timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
              other.timestamp_ != 0L, other.timestamp_);
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tags 8 and 16 are fields 1 and 2 as varints, tags 26 to 58 are fields 3 to 7 as
                // length-delimited strings, and tag 64 is field 8 as a varint.
                case 8: {

                  articleId_ = input.readInt32();
                  break;
                }
                case 16: {

                  leagueId_ = input.readInt32();
                  break;
                }
                case 26: {
                  // Every string field here requires valid UTF-8; bad bytes throw, and the catch
                  // below ends the parse.
                  String s = input.readStringRequireUtf8();

                  title_ = s;
                  break;
                }
                case 34: {
                  String s = input.readStringRequireUtf8();

                  content_ = s;
                  break;
                }
                case 42: {
                  String s = input.readStringRequireUtf8();

                  author_ = s;
                  break;
                }
                case 50: {
                  String s = input.readStringRequireUtf8();

                  imageUrl_ = s;
                  break;
                }
                case 58: {
                  String s = input.readStringRequireUtf8();

                  url_ = s;
                  break;
                }
                case 64: {

                  timestamp_ = input.readInt64();
                  break;
                }
                default: {
                  input.skipField(tag);
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              e.setUnfinishedMessage(this);
              throw new RuntimeException(e);
            } catch (IOException e) {
              InvalidProtocolBufferException exception =
                  new InvalidProtocolBufferException(e.getMessage());
              exception.setUnfinishedMessage(this);
              throw new RuntimeException(exception);
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (Article.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<Article>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    public static final Article DEFAULT_INSTANCE;
    static {
      Article defaultInstance = new Article();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }

    public static Article getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile Parser<Article> PARSER = null;

    public static Parser<Article> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Only merges change it, by ORing in other's bits; this class never sets a bit itself.
   */
  public int bitField0_;
  /**
   * <pre>
   * 联赛列表
   * </pre>
   */
  public Internal.ProtobufList<League> leagues_;
  public java.util.List<League> getLeaguesList() {
    // Returns the stored list itself; once the message is made immutable, the list rejects
    // changes.
    return leagues_;
  }

  /**
   * <pre>
   * 作者信息
   * </pre>
   */
  public Author author_;
  public Author getAuthor() {
    // A null author_ means absent and reads as Author's empty default, so this getter never
    // returns null.
    return author_ == null ? Author.getDefaultInstance() : author_;
  }

  /**
   * <pre>
   * 文章列表
   * </pre>
   */
  public Internal.ProtobufList<Article> articles_;
  public List<Article> getArticlesList() {
    return articles_;
  }

  /**
   * <pre>
   * 下一页的token
   * </pre>
   */
  public String nextToken_;
  public String getNextToken() {
    return nextToken_;
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Each league is a nested message: a tag byte, a length varint, then the league's own size.
    // Example: a league with only id 5 is 2 bytes, so it costs 1 + 1 + 2 = 4.
    for (int i = 0; i < leagues_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(1, leagues_.get(i));
    }
    // The author counts whenever it is set, even if it is empty: an empty author costs 2 bytes, a
    // tag and a zero length. Only null means absent.
    if (author_ != null) {
      size += CodedOutputStream
        .computeMessageSize(2, getAuthor());
    }
    for (int i = 0; i < articles_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(3, articles_.get(i));
    }
    if (!nextToken_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(4, getNextToken());
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // Same order as getSerializedSize: leagues, author, articles, token. writeMessage prefixes
    // each nested message with its size, so every nested class's sizing and writing must agree.
    for (int i = 0; i < leagues_.size(); i++) {
      output.writeMessage(1, leagues_.get(i));
    }
    if (author_ != null) {
      output.writeMessage(2, getAuthor());
    }
    for (int i = 0; i < articles_.size(); i++) {
      output.writeMessage(3, articles_.get(i));
    }
    if (!nextToken_.isEmpty()) {
      output.writeString(4, getNextToken());
    }
  }

  public static PersonNewsResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Parses a whole byte string into a new message through the runtime's generic path, which
    // reaches the MERGE_FROM_STREAM case below.
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public final class Builder extends
      GeneratedMessageLite.Builder<
        PersonNewsResponse, Builder> implements
      PersonNewsResponseOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new PersonNewsResponse();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes both lists; author_ is a separate message and is not frozen here.
        leagues_.makeImmutable();
        articles_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        PersonNewsResponse other = (PersonNewsResponse) arg1;
        // Under a merge, other's leagues and articles are appended, the two authors are merged
        // message into message, and a non-empty token from other replaces this one.
        leagues_= visitor.visitList(
            leagues_, other.leagues_);
        author_ = visitor.visitMessage(
            author_, other.author_);
        articles_= visitor.visitList(
            articles_, other.articles_);
        nextToken_ = visitor.visitString(
            !nextToken_.isEmpty(), nextToken_,
            !other.nextToken_.isEmpty(), other.nextToken_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        // Handed to every nested readMessage call below.
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tag 10 is field 1: each occurrence is one league, parsed by League's parser and
              // appended in arrival order.
              case 10: {
                if (!leagues_.isModifiable()) {
                  leagues_ = GeneratedMessageLite.mutableCopy(leagues_);
                }
                leagues_.add(
                    input.readMessage(League.parser(), extensionRegistry));
                break;
              }
              // Tag 18 is field 2. If an author was read earlier, the new one is merged into it
              // instead of replacing it, so names from both occurrences end up in one list, while
              // a non-zero id from the later one wins.
              case 18: {
                Author.Builder subBuilder = null;
                if (author_ != null) {
                  subBuilder = (Author.Builder) author_.toBuilder();
                }
                author_ = input.readMessage(Author.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(author_);
                  author_ = (Author) subBuilder.buildPartial();
                }

                break;
              }
              // Tag 26 is field 3: each article is parsed by Article's parser and appended like
              // the leagues, after the same copy-on-first-add step.
              case 26: {
                if (!articles_.isModifiable()) {
                  articles_ = GeneratedMessageLite.mutableCopy(articles_);
                }
                articles_.add(
                    input.readMessage(Article.parser(), extensionRegistry));
                break;
              }
              // Tag 34 is field 4; when the token appears more than once, the last one read is
              // kept.
              case 34: {
                String s = input.readStringRequireUtf8();

                nextToken_ = s;
                break;
              }
              default: {
                input.skipField(tag);
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            e.setUnfinishedMessage(this);
            throw new RuntimeException(e);
          } catch (IOException e) {
            InvalidProtocolBufferException exception =
                new InvalidProtocolBufferException(e.getMessage());
            exception.setUnfinishedMessage(this);
            throw new RuntimeException(exception);
          }
        }
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        if (PARSER == null) {        synchronized (PersonNewsResponse.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<PersonNewsResponse>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  public static final PersonNewsResponse DEFAULT_INSTANCE;
  static {
    // Built when the class loads and frozen, so its lists stay empty; parseFrom and new builders
    // start from it.
    PersonNewsResponse defaultInstance = new PersonNewsResponse();
    DEFAULT_INSTANCE = defaultInstance;
    defaultInstance.makeImmutable();
  }

  public static PersonNewsResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Null until GET_PARSER first creates it.
   */
  public static volatile Parser<PersonNewsResponse> PARSER;
}
