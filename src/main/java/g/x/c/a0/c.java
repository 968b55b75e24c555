package g.x.c.a0;

/**
 * a を拡張するマーカーインターフェース
 */
public interface c extends a {
}
