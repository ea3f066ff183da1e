package unnamed;

/**
 * 游戏部件的标记接口
 */
public interface GameComponent {
}
