package g.x.c.a0;

/**
 * a を拡張するマーカーインターフェース
 */
public interface b extends a {
}
