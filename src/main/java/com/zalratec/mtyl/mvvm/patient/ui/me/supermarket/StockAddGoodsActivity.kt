/*
 * Provides a screen for adding a new goods item or editing an existing one, in one of two modes
 * chosen by the "from" extra: mode 1 shows the stock and code rows, and mode 2 hides them. Setup
 * reads the extras, registers observers on SupermarketManageViewModel, prefills the fields when
 * editing and then asks for the goods-type list. The submit button validates the input and hands
 * one of the request entities to the view model. An add or update result shows a toast, leaves the
 * screen and posts GOODS_EDIT_SUCCESS on EventBus. The picked image goes through crop, compression
 * and upload, and its URL is held for the next submit; a barcode scan fills the code field and
 * looks up matching goods.
 */
package com.zalratec.mtyl.mvvm.patient.ui.me.supermarket

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.bean.UploadImgSuccessBean
import com.zalratec.mtyl.common.helper.PhotoPicker
import com.zalratec.mtyl.common.uitls.file.FileUtils
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.ui.qrcode.ScanQRCodeActivity
import com.zalratec.mtyl.common.uitls.BitmapCompressor
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.common.uitls.MultipartBuilder
import com.zalratec.mtyl.common.uitls.SpeechManager
import com.zalratec.mtyl.mvvm.common.base.BaseSwipeDBActivity
import com.zalratec.mtyl.mvvm.patient.bean.AddSupermarketStockInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.EventBusInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.EventBusType
import com.zalratec.mtyl.mvvm.patient.bean.HelpGoodsTypeInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketStockInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.UpdateCanteenInfoEntity
import com.zalratec.mtyl.mvvm.patient.adapter.GoodsTypeSelectAdapter
import com.zalratec.publicutils.DisplayUtils
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.android.synthetic.main.activity_stock_add_goods.*
import org.greenrobot.eventbus.EventBus

class StockAddGoodsActivity : BaseSwipeDBActivity<SupermarketManageViewModel, ViewDataBinding>() {

    companion object {

        /**
         * Intent extra keys written by startAdd and startEdit and read back in
         * requestRuntimePermissions, so both sides must use the same constants.
         */
        val MERCHANT_ID = "merchant_id"

        val HOSPITAL_ID = "hospital_id"

        val fromKey = "from"

        /**
         * Starts add mode: no edit or info extra is set, so isEdit stays false and the fields
         * start empty. The screen acts only on from values 1 and 2.
         */
        fun startAdd(context: Context, merchant_id: String, hospital_id: String, from: Int) {
            val intent = Intent(context, StockAddGoodsActivity::class.java)
            intent.putExtra(MERCHANT_ID, merchant_id)
            intent.putExtra(HOSPITAL_ID, hospital_id)
            intent.putExtra(fromKey, from)
            context.startActivity(intent)
        }

        val editKey = "edit"

        val infoKey = "info"

        /**
         * Starts edit mode; info travels as a Serializable extra and is cast back to
         * SupermarketStockInfoBean, and its id becomes goods_id for the update request.
         */
        fun startEdit(context: Context, merchant_id: String, hospital_id: String, info: SupermarketStockInfoBean, from: Int) {
            val intent = Intent(context, StockAddGoodsActivity::class.java)
            intent.putExtra(MERCHANT_ID, merchant_id)
            intent.putExtra(HOSPITAL_ID, hospital_id)
            intent.putExtra(editKey, true)
            intent.putExtra(infoKey, info)
            intent.putExtra(fromKey, from)
            context.startActivity(intent)
        }
    }

    private lateinit var bitmapCompressUtil: BitmapCompressor

    private lateinit var uploadImageDialogHelper: PhotoPicker

    /**
     * Adapter for the goods-type grid; it is attached to the list only when the type list arrives
     * from the view model.
     */
    private var typeListAdapter = GoodsTypeSelectAdapter()

    /**
     * URL of the current goods image; empty until an upload, the edit extra or a scan lookup fills
     * it, and sent as-is in every request.
     */
    private var imageUrl: String = ""

    /**
     * Selected goods-type id; 0 means none chosen, and submit refuses to proceed while it is 0.
     */
    private var goodsTypeId: Int = 0

    /**
     * Server id of the goods being edited; set only from the edit extra and stays 0 in add mode.
     */
    private var goods_id: Int = 0

    private var merchant_id: String = ""

    private var hospital_id: String = ""

    /**
     * Mode from the intent; values 1 and 2 choose which request is built, and any other value
     * passes validation but sends nothing.
     */
    private var from: Int = 0

    private var isEdit: Boolean = false

    override fun initData(saveInstanceState: Bundle?) {

    }

    override fun initListener() {

        allBack.setOnClickListener {
            this.onBackPressed()
        }

        ivInputVoice_stockAddGoods.setOnClickListener {
            // Recognized speech is written into the description field.
            SpeechManager.getInstance().startRecognition(mContext, true, etContent_stockAddGoods, null)
        }

        ivUpload_stockAddGoods.setOnClickListener {
            uploadImageDialogHelper.showPickDialog()
        }

        btnAdd_stockAddGoods.setOnClickListener {
            // Every field is trimmed first, so a field holding only spaces counts as empty.
            val goodsName = etName_stockAddGoods.text.toString().trim()
            val goodsStock = etNum_stockAddGoods.text.toString().trim()
            val goodsPrice = etPrice_stockAddGoods.text.toString().trim()
            val goodsDescription = etContent_stockAddGoods.text.toString().trim()
            val goodsCode = etCode_stockAddGoods.text.toString().trim()

            // Name, price and a chosen type are required in every mode.
            if (TextUtils.isEmpty(goodsName) || TextUtils.isEmpty(goodsPrice) || goodsTypeId == 0) {
                DisplayUtils.showCenteredShortToast(mContext, R.string.no_information)
                return@setOnClickListener
            }
            // Only mode 1 requires a stock count, since mode 2 hides that row.
            if (from == 1) {
                if (TextUtils.isEmpty(goodsStock)) {
                    DisplayUtils.showCenteredShortToast(mContext, R.string.no_information)
                    return@setOnClickListener
                }
            }

            // Four paths: add or edit, each for mode 1 or 2. Mode 1 edit passes goods_id as the
            // last argument while mode 1 add omits it; mode 2 edit uses UpdateCanteenInfoEntity,
            // and mode 2 add uses the shorter AddSupermarketStockInfoEntity constructor without
            // stock or code.
            if (isEdit) {
                if (from == 1) {
                    val params = AddSupermarketStockInfoEntity(
                        UserSession.getInstance().name2,
                        UserSession.getInstance().uid,
                        goodsDescription,
                        goodsTypeId,
                        goodsStock.toInt(),
                        hospital_id,
                        imageUrl,
                        goodsStock.toInt(),
                        merchant_id,
                        goodsName,
                        0.0,
                        goodsPrice.toDouble(),
                        goodsCode,
                        goods_id)
                    viewModel.updateSupermarketStock(params)
                }
                if (from == 2) {
                    val params = UpdateCanteenInfoEntity(
                        goods_id,
                        goodsName,
                        goodsPrice.toDouble(),
                        imageUrl,
                        goodsTypeId,
                        goodsDescription,
                        UserSession.getInstance().name2
                        )
                    viewModel.updateCanteenStock(params)
                }
            } else {
                if (from == 1) {
                    val params = AddSupermarketStockInfoEntity(
                        UserSession.getInstance().name2,
                        UserSession.getInstance().uid,
                        goodsDescription,
                        goodsTypeId,
                        goodsStock.toInt(),
                        hospital_id,
                        imageUrl,
                        goodsStock.toInt(),
                        merchant_id,
                        goodsName,
                        0.0,
                        goodsPrice.toDouble(),
                        goodsCode)
                    viewModel.addSupermarketStock(params)
                }
                if (from == 2) {
                    val params = AddSupermarketStockInfoEntity(
                        UserSession.getInstance().name2,
                        UserSession.getInstance().uid,
                        goodsDescription,
                        goodsTypeId,
                        hospital_id,
                        imageUrl,
                        merchant_id,
                        goodsName,
                        goodsPrice.toDouble()
                    )
                    viewModel.addCanteenStock(params)
                }
            }
        }

        // Clicks on the type label do nothing
        tvType_stockAddGoods.setOnClickListener { }

        // Request code 99 is handled in onActivityResult, which fills the code field from the
        // scan.
        ivScan_stockAddGoods.setOnClickListener {
            val intent = Intent(mContext, ScanQRCodeActivity::class.java)
            intent.putExtra("type", "goods_code")
            startActivityForResult(intent, 99)
        }
    }

    /**
     * Null resets the label to the placeholder prompt and goodsTypeId to 0, which blocks submit
     * again; otherwise the label and id both come from the bean.
     */
    fun setGoodsType(goodsTypeInfo: HelpGoodsTypeInfoBean?) {
        if (goodsTypeInfo == null) {
            tvType_stockAddGoods.text = "请选择商品类目"
            goodsTypeId = 0
        } else {
            tvType_stockAddGoods.text = goodsTypeInfo.name
            goodsTypeId = goodsTypeInfo.id
        }
    }

    /**
     * All screen setup happens here rather than in initData. The intent extras must be read
     * before the "from" check hides the stock and code rows and before the edit fields are
     * prefilled.
     */
    override fun requestRuntimePermissions() {
        // Both start methods always put the merchant and hospital extras, and from defaults to 0
        // when absent.
        merchant_id = intent.getStringExtra(MERCHANT_ID)
        hospital_id = intent.getStringExtra(HOSPITAL_ID)
        from = intent.getIntExtra(fromKey, 0)
        isEdit = intent.getBooleanExtra(editKey, false)
        // In mode 2 the two rows are hidden before any prefill, so their fields are filled but not
        // shown.
        if (from == 2) {
            constraintLayout52.visibility = View.GONE
            constraintLayout53.visibility = View.GONE
        }
        bitmapCompressUtil = BitmapCompressor(this)
        // Quality 50 applies to every image compressed on this screen.
        bitmapCompressUtil.setQuality(50)

        uploadImageDialogHelper = PhotoPicker(this)

        // Add and update results are handled alike, differing only in the toast text: the screen
        // closes and then the success event is posted.
        viewModel.addStockResult.observe(this, androidx.lifecycle.Observer {
            DisplayUtils.showCenteredShortToast(mContext, "添加成功")
            this@StockAddGoodsActivity.onBackPressed()
            EventBus.getDefault().post(EventBusInfoBean(EventBusType.GOODS_EDIT_SUCCESS))
        })

        viewModel.updateStockResult.observe(this, androidx.lifecycle.Observer {
            DisplayUtils.showCenteredShortToast(mContext, "保存成功")
            this@StockAddGoodsActivity.onBackPressed()
            EventBus.getDefault().post(EventBusInfoBean(EventBusType.GOODS_EDIT_SUCCESS))
        })

        // On each emission the adapter and a three-column grid are set, then the list height
        // becomes its layout height plus top and bottom padding; for example, 300 px with 10 px
        // padding on each side gives 320.
        viewModel.helpGoodsTypeList.observe(this, androidx.lifecycle.Observer {
            ervGoodsType_stockAddGoods.setAdapter(typeListAdapter)
            ervGoodsType_stockAddGoods.layoutManager = GridLayoutManager(mContext, 3)
            typeListAdapter.setData(it)
            ervGoodsType_stockAddGoods.setHeight(ervGoodsType_stockAddGoods.layoutParams.height + ervGoodsType_stockAddGoods.paddingTop + ervGoodsType_stockAddGoods.paddingBottom)
        })

        // The scan lookup overwrites every field, the image URL and the type id, but not goods_id,
        // so a scan in edit mode still updates the same item. A null result is ignored.
        viewModel.goodsInfo.observe(this, androidx.lifecycle.Observer { goodsInfo ->
            goodsInfo?.let {
                ImageLoader.loadImage(mContext, ivUpload_stockAddGoods, goodsInfo.image, 0)
                etName_stockAddGoods.setText(goodsInfo.name)
                etNum_stockAddGoods.setText(goodsInfo.goods_num.toString())
                etPrice_stockAddGoods.setText(goodsInfo.selling_price.toString())
                tvType_stockAddGoods.text = goodsInfo.goods_type_name
                etContent_stockAddGoods.setText(goodsInfo.describe)
                etCode_stockAddGoods.setText(goodsInfo.goods_code)
                imageUrl = goodsInfo.image
                goodsTypeId = goodsInfo.goods_type_id
            }
        })

        if (isEdit) {
            tvTitle.setText(R.string.edit_goods)
            btnAdd_stockAddGoods.setText(R.string.save_and_commit)

            // The edit extra is read only when isEdit is true, which only startEdit sets together
            // with the info extra.
            val info = intent.getSerializableExtra(infoKey) as SupermarketStockInfoBean
            ImageLoader.loadImage(mContext, ivUpload_stockAddGoods, info.image, 0)
            etName_stockAddGoods.setText(info.goods_name)
            // The stock field is filled from margin_num here, while a scan lookup fills it from
            // goods_num.
            etNum_stockAddGoods.setText(info.margin_num.toString())
            etPrice_stockAddGoods.setText(info.selling_price.toString())
            tvType_stockAddGoods.text = info.type_name
            etContent_stockAddGoods.setText(info.describe)
            etCode_stockAddGoods.setText(info.goods_code)
            imageUrl = info.image
            goodsTypeId = info.goods_type_id
            goods_id = info.id
        } else {
            tvTitle.setText(R.string.add_goods)
        }

        // Requested last, after the observer above is registered, so the list reaches the grid.
        viewModel.getHelpGoodsType(from, merchant_id, hospital_id)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are only logged, and no field changes.
        if (resultCode != Activity.RESULT_OK) {
            Logger.e("onActivityResult->failed for request: $requestCode/$resultCode")
            return
        }
        // 0: camera, 1: album, 2: crop, 99: barcode scan
        when (requestCode) {
            PhotoPicker.REQUEST_CAMERA -> {
                uploadImageDialogHelper.onCameraResult()
            }
            // The gallery Uri is resolved to a file path and turned back into a Uri through
            // PhotoPicker.getUriForFile for cropping; data!! throws if the gallery returns no
            // intent.
            PhotoPicker.REQUEST_GALLERY -> {
                val path = FileUtils.getPathFromUri(this, data!!.data)
                Logger.e("startPhotoZoom->path:$path")
                val file = File(path)
                uploadImageDialogHelper.startCrop(PhotoPicker.getUriForFile(mContext, file))
            }
            // The cropped image sits at iconCrop and is resolved to a path before compression and
            // upload.
            PhotoPicker.REQUEST_CROP -> {
                Logger.e(uploadImageDialogHelper.iconCrop.path)
                compressAndUpload(FileUtils.getPathFromUri(this, uploadImageDialogHelper.iconCrop))
            }
            99 -> {
                // The scanner returns the code in the "code" extra; it is shown in the field and
                // looked up together with merchant_id.
                if (data != null) {
                    val code = data.getStringExtra("code")
                    etCode_stockAddGoods.setText(code)
                    viewModel.getGoodsInfoByScan(merchant_id, code)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Shows loading, compresses the file, then uploads it as a multipart part on an IO thread with
     * results on the main thread. Loading is dismissed in onComplete after a reply, or at once if
     * compression fails.
     */
    private fun compressAndUpload(path: String) {
        showLoading()
        Logger.e("图片大小" + "  压缩前 >> " + File(path).length() / 1024 + "K  ")
        bitmapCompressUtil.compress(path, object : BitmapCompressor.CompressCallback {
            override fun onSuccess(fileOutputPath: String) {
                Logger.e("图片大小" + "  压缩前 >> " + File(fileOutputPath).length() / 1024 + "K  ")
                // The upload URL comes from the system property mtyl.upload.url, and the built-in
                // default is used when it is unset.
                RetrofitManager.getInstance().apiService.uploadImg(System.getProperty("mtyl.upload.url", "https://upload.example/storage/upload/image"), MultipartBuilder.getInstance().createFilePart(fileOutputPath))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseActivity.TokenObserver<UploadImgSuccessBean>() {
                        override fun onNext(bean: UploadImgSuccessBean) {
                            // Only result 200 counts as success; the returned imgurl replaces
                            // imageUrl, so the next submit sends the new image, and the picker is
                            // told which file was uploaded.
                            if (200 == bean.result) {
                                imageUrl = bean.info.imgurl
                                ImageLoader.loadImage(mContext, ivUpload_stockAddGoods, imageUrl, 0)
                                uploadImageDialogHelper.onImageUploaded(fileOutputPath)
                            } else {
                                // A non-200 reply keeps the previous imageUrl and shows the
                                // server's error text.
                                showErrorDialog(bean.error, false)
                            }
                        }

                        override fun onError(e: Throwable?) {
                            // TokenObserver's own error handling runs before the message is
                            // logged.
                            super.onError(e)
                            Logger.e(e?.message.toString())
                        }

                        override fun onComplete() {
                            dismissLoading()
                        }
                    })
            }

            override fun onFailure(e: String) {
                // Loading is dismissed here because no upload stream was started.
                dismissLoading()
                showErrorDialog("图片处理出错", false)
            }
        })
    }


    /**
     * The layout supplies every view referenced through the synthetic imports.
     */
    override fun layoutId(): Int {
        return R.layout.activity_stock_add_goods
    }
}
