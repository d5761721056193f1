/*
 * Checks the project screen, which shows a list page and then a detail page as fragments inside
 * ProjectActivity. The list shows each project's spent amount; the detail shows spending by
 * category and the payment rows, and its back arrow returns to the list. Beyond five slices, the
 * rest merge into one 其他 legend entry coloured personal_pie_five. The category case adds paid
 * orders through Shopper; the project case hands six made-up projects straight to showProjects.
 */
package cn.rensatix.personal.project;

import static cn.rensatix.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.rensatix.Screens;
import cn.rensatix.personal.R;
import cn.rensatix.personal.model.Project;
import cn.rensatix.personal.module.project.ProjectActivity;
import cn.rensatix.personal.module.project.ProjectFragment;
import cn.rensatix.personal.module.project.detail.ProjectDetailFragment;
import cn.rensatix.personal.order.Shopper;
import tower.TowerServer;

/** My projects: the company's projects with their spending, and a project's payments. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTest {
    private TowerServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
        Screens.login();
    }

    private static RecyclerView list(View page, int id) {
        // Both pages use the same two list ids, so the helper needs the page view to search in.
        return page.findViewById(id);
    }

    /** The detail page of the first project, opened from the list. */
    private static View firstProject(Activity projects) {
        // Tapping the first project row shows the detail fragment, which shown then finds as the
        // displayed page.
        Screens.tap(list(Screens.shown(projects, ProjectFragment.class).getView(), R.id.bottom_recycle_view).getChildAt(0));
        return Screens.shown(projects, ProjectDetailFragment.class).getView();
    }

    @Test
    public void projectsShowTheirSpendingAndADetailWithItsPaymentsThenBack() {
        Activity projects = Screens.launch(ProjectActivity.class);
        View page = Screens.shown(projects, ProjectFragment.class).getView();
        RecyclerView rows = list(page, R.id.bottom_recycle_view);
        assertEquals("朝阳区安置房二期", text(rows.getChildAt(0), R.id.tv_title_info));
        assertEquals("￥17880.00", text(rows.getChildAt(0), R.id.tv_money_info));
        assertEquals("￥3464.00", text(rows.getChildAt(1), R.id.tv_money_info));
        // recycle_view is the legend list; its second entry names the second project, while
        // bottom_recycle_view holds the rows with amounts.
        assertEquals("海淀区实验学校改造", text(list(page, R.id.recycle_view).getChildAt(1), R.id.tv_title_info));

        View detail = firstProject(projects);
        assertEquals("朝阳区安置房二期", text(detail, R.id.tv_center));
        // The first project's detail has four categories in its legend and five payments in the
        // bottom list.
        assertEquals(4, list(detail, R.id.recycle_view).getAdapter().getItemCount());
        assertEquals("瓷砖", text(list(detail, R.id.recycle_view).getChildAt(0), R.id.tv_title_info));
        assertEquals(5, list(detail, R.id.bottom_recycle_view).getAdapter().getItemCount());

        View bill = list(detail, R.id.bottom_recycle_view).getChildAt(0);
        // Removing the 订单号： label leaves the bare order number, which the started screen must
        // receive as its extra.
        String orderNo = text(bill, R.id.tv_order_info).replace("订单号：", "");
        bill.performClick();
        assertEquals(orderNo, Screens.started().getStringExtra("orderNo"));

        Screens.tap(detail.findViewById(R.id.iv_back));
        // Back pops the detail, so it is no longer found and the list page is visible again.
        assertNull(Screens.shown(projects, ProjectDetailFragment.class));
        assertTrue(Screens.shown(projects, ProjectFragment.class).isVisible());
    }

    @Test
    public void beyondFiveCategoriesTheRestShareOneOtherSliceInTheFifthColour() {
        server.confirmPayment(Shopper.order(1));
        server.confirmPayment(Shopper.order(1004, 100401, 1));
        // Two more paid orders of other goods push the first project past five categories, so
        // legend index 4 is the merged entry.
        View legend = list(firstProject(Screens.launch(ProjectActivity.class)), R.id.recycle_view).getChildAt(4);
        assertEquals("其他", text(legend, R.id.tv_title_info));
        // The swatch is a ColorDrawable background, whose colour must equal the fifth palette
        // colour.
        assertEquals(ContextCompat.getColor(legend.getContext(), R.color.personal_pie_five),
                ((ColorDrawable) legend.findViewById(R.id.view_background).getBackground()).getColor());
    }

    @Test
    public void beyondFiveProjectsTheRestShareOneOtherSliceInTheFifthColour() {
        ProjectFragment page = Screens.shown(Screens.launch(ProjectActivity.class), ProjectFragment.class);
        List<Project> six = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            Project project = new Project();
            project.setPmId(i);
            project.setPmName("项目" + i);
            project.setUsedAmount(100);
            // Six projects at 100 each: the first four keep their own slices, and projects 5 and 6
            // share the fifth.
            six.add(project);
        }
        page.showProjects(six);
        // showProjects is called directly, and idle lets the legend list lay out its rows before
        // they are read.
        Screens.idle();
        View legend = list(page.getView(), R.id.recycle_view).getChildAt(4);
        assertEquals("其他", text(legend, R.id.tv_title_info));
        assertEquals(ContextCompat.getColor(legend.getContext(), R.color.personal_pie_five),
                ((ColorDrawable) legend.findViewById(R.id.view_background).getBackground()).getColor());
    }
}
